/*
 * Main screen: a ViewPager of pages from MainPagerAdapter, kept in step with a TabLayout in both
 * directions and opened on the second tab. Header views open the store rating flow, share the app,
 * start InstructionActivity or ActivityPrivacyWeb. Back never leaves directly; it shows the rate
 * dialog in exit mode, whose cancel button restarts SplashActivity with the "kill" flag so the
 * whole task closes. An AdManager follows the activity lifecycle from onCreate to onDestroy.
 */
package com.evmerio.roms.downloader.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ppsspp.roms.downloader.R;

import java.util.Objects;

import ads.AdManager;
import r8.MainPagerAdapter;
import app.config.StoreUtil;

public class MainActivity extends AppCompatActivity {

    public AdManager adManager;
    public ViewPager viewPager;
    @Override
    @SuppressLint("StaticFieldLeak")
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);

        adManager = new AdManager(this);

        viewPager = findViewById(R.id.viewPager);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ImageView rate = findViewById(R.id.rate);
        ImageView share = findViewById(R.id.share);
        TextView howToUse = findViewById(R.id.how_to_use);
        TextView privacy = findViewById(R.id.privacy);


        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // The ad market tab view is always hidden, so only the remaining tabs are reachable.
        findViewById(R.id.tab_ad_market).setVisibility(View.GONE);
        // Index 1 is the second tab.
        int defaultTab = 1;
        // The tab listener is attached only further down, so selecting the tab here does not move
        // the pager; the pager is set explicitly on the next line to match.
        tabLayout.selectTab(tabLayout.getTabAt(defaultTab));
        viewPager.setCurrentItem(defaultTab);
        // Pager swipes update the selected tab; the listener below covers the other direction, tab
        // taps moving the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Goes through the static accessor to reach the activity's pager from inside the
                // anonymous listener.
                getViewPager(MainActivity.this).setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        rate.setOnClickListener(this::onRateClick);
        share.setOnClickListener(this::onShareClick);
        howToUse.setOnClickListener(this::onHowToUseClick);
        privacy.setOnClickListener(this::onPrivacyClick);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adManager!=null){
            // The manager is released before it is destroyed.
            adManager.release();
            adManager.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager!=null){
            adManager.resume();
        } else {
            // Without a manager the reserved ad slot is hidden.
            findViewById(R.id.reserved_ad).setVisibility(View.GONE);
        }
    }

    public static ViewPager getViewPager(MainActivity mainActivity) {
        return mainActivity.viewPager;
    }

    private void onRateClick(View view) {
        showRateDialog(false);
    }

    private void onShareClick(View view) {
        StoreUtil.shareApp(getApplicationContext());
    }

    private void onHowToUseClick(View view) {
        startActivity(new Intent(this, InstructionActivity.class));
    }

    private void onPrivacyClick(View view) {
        startActivity(new Intent(this, ActivityPrivacyWeb.class));
    }

    /**
     * SplashActivity reads the "kill" extra and calls finishAffinity, so this closes every
     * activity of the task rather than showing the splash again.
     */
    public final void restartSplash(){
        Intent intent = new Intent(getApplicationContext(),SplashActivity.class);
        intent.putExtra("kill" , true);
        startActivity(intent);
        finish();
    }

    /**
     * exitApp selects the variant: true makes the dialog dismissable by back or outside tap, uses
     * the rate_exit_2 text and makes the cancel button close the app; false blocks dismissal
     * except through its buttons or a high rating, and cancel only closes the dialog.
     */
    public final void showRateDialog(boolean exitApp) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this , R.style.popAlert);
        View view = getLayoutInflater().inflate(R.layout.dialog_rate, null);

        builder.setView(view).setCancelable(exitApp);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        // Showing a dialog on a finishing activity can fail, so it is skipped then; the window
        // exists once shown, and its background is made transparent so only the inflated layout's
        // own shape shows.
        if (!isFinishing()) {
            dialog.show();
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        view.findViewById(R.id.rate_ok).setOnClickListener(v -> {
            if (!isFinishing()) {
                dialog.cancel();
            }
            StoreUtil.rateApp(getApplicationContext());
        });

        TextView cancelText = view.findViewById(R.id.rate_cancel);
        if (exitApp){
            cancelText.setText(getResources().getString(R.string.rate_exit_2));
        } else {
            cancelText.setText(getResources().getString(R.string.rate_exit));
        }
        // The lookup runs on the cancel view itself and returns that same view.
        cancelText.findViewById(R.id.rate_cancel).setOnClickListener(v -> {
            if (!isFinishing()) {
                dialog.cancel();
            }
            if (exitApp){
                restartSplash();
            }
        });



        ((RatingBar) view.findViewById(R.id.ratingBar)).setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // fromUser ignores changes made in code; a 4 or 5 star rating opens the store and
            // closes the dialog, while 3.5 or lower does nothing.
            if (fromUser && rating >= 4.0) {
                StoreUtil.rateApp(getApplicationContext());
                if (!isFinishing()) {
                    dialog.cancel();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        showRateDialog(true);
    }
}
