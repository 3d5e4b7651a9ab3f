/*
 * Shows one entry chosen by the launching intent's extras: a title, a description, an
 * auto-advancing image slider, and buttons whose state depends on whether the archive is saved in
 * the app's external files folder and whether a rewarded ad was watched for it. The locked button
 * opens a rewarded-ad dialog, and an earned reward is stored in AdConfigPrefs so updateButtons
 * unlocks the download. Archive URLs are fetched through DownloadTask, whose callbacks drive the
 * progress views and finally updateButtons, while other URLs open as links. A saved file can be
 * handed to an external app or deleted.
 */
package com.evmerio.roms.downloader.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.config.AdConfigPrefs;
import app.config.DownloadTask;
import app.config.StoreUtil;

import com.ppsspp.roms.downloader.R;

import ads.AdManager;
import listeners.RewardAdListener;
import adapters.ImagePagerAdapter;
import callbacks.DownloadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class DetailActivity extends AppCompatActivity {
    /**
     * Intent extra keys: the position indexes the slider URL list and the stored reward slot,
     * title and description fill the text views, and the file-pack extra becomes fileUrl.
     */
    public static String positionExtra = "EXTRA_POSITION_MODE";
    public static String titleExtra = "EXTRA_TITLE_MODE";
    public static String descriptionExtra = "EXTRA_DESCRIPTION_MODE";
    public static String filePackExtra = "EXTRA_FILE_PACK_MODE";
    public ViewPager viewPager;
    public CircleIndicator indicator;
    public Runnable slideRunnable;
    public AdConfigPrefs prefs;
    /**
     * Created while the activity is constructed, so runnables posted here run on the main thread.
     * The Timer below fires on its own background thread and hands each slide step over through
     * this handler.
     */
    public final Handler handler = new Handler();
    public final Timer timer = new Timer();
    // Mod Downloader
    public ProgressBar downloadProgress;
    public LinearLayout downloadButton, lockedDownloadButton, progressLayout, deleteLayout;
    public CardView cardView;
    public TextView progressCounter, progressTask;
    /**
     * Path reported by DownloadTask after a download, replaced by the saved archive's path when
     * that file exists at launch time. It stays null until one of these happens.
     */
    public String localPath;
    public int position;
    public String fileUrl;

    public AdManager adManager;


    /**
     * Static accessors and forwarders that each return one field or call one instance method. The
     * anonymous listeners below reach the activity's state through them.
     */
    public static Runnable getSlideRunnable(DetailActivity detailActivity) {
        return detailActivity.slideRunnable;
    }

    public static Handler getHandler(DetailActivity detailActivity) {
        return detailActivity.handler;
    }

    public static LinearLayout getProgressLayout(DetailActivity detailActivity) {
        return detailActivity.progressLayout;
    }

    public static ProgressBar getProgressBar(DetailActivity detailActivity) {
        return detailActivity.downloadProgress;
    }

    public static TextView getProgressCounter(DetailActivity detailActivity) {
        return detailActivity.progressCounter;
    }

    public static TextView getProgressTask(DetailActivity detailActivity) {
        return detailActivity.progressTask;
    }

    public static LinearLayout getDownloadButton(DetailActivity detailActivity) {
        return detailActivity.downloadButton;
    }

    public static String getFileUrl(DetailActivity detailActivity) {
        return detailActivity.fileUrl;
    }

    public static AdConfigPrefs getPrefs(DetailActivity detailActivity) {
        return detailActivity.prefs;
    }

    public static AdManager getAdManager(DetailActivity detailActivity) {
        return detailActivity.adManager;
    }

    public static int getPosition(DetailActivity detailActivity) {
        return detailActivity.position;
    }

    /**
     * Stores the path and returns the same string.
     */
    public static String setLocalPath(DetailActivity detailActivity, String str) {
        detailActivity.localPath = str;
        return str;
    }

    public static void refreshButtons(DetailActivity detailActivity) {
        detailActivity.updateButtons();
    }

    public static void invokeShowDownloadFailed(DetailActivity detailActivity) {
        detailActivity.showDownloadFailedDialog();
    }

    public static void invokeRewardVideo(DetailActivity detailActivity) {
        detailActivity.showRewardVideoDialog();
    }

    public static void animateView(DetailActivity detailActivity, View view) {
        detailActivity.animateClick(view);
    }

    public static LinearLayout getLockedButton(DetailActivity detailActivity) {
        return detailActivity.lockedDownloadButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        prefs = new AdConfigPrefs(getApplicationContext());
        adManager = new AdManager(this);
        // Ads start loading at once so they can be ready when the download, delete or unlock
        // buttons are used.
        adManager.loadAds();


        String title = getIntent().getStringExtra(titleExtra);
        String descriptionText = getIntent().getStringExtra(descriptionExtra);
        // Defaults to 0 when the extra is absent, which selects the first slider entry and reward
        // slot.
        position = getIntent().getIntExtra(positionExtra, 0);
        fileUrl = getIntent().getStringExtra(filePackExtra);

        viewPager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);
        ImageView imageButton = findViewById(R.id.back);
        TextView textView = findViewById(R.id.title);
        TextView addonName = findViewById(R.id.download_name);
        TextView descriptionTextView = findViewById(R.id.description);
        downloadButton = findViewById(R.id.download_button);
        lockedDownloadButton = findViewById(R.id.download_button_locked);
        cardView = findViewById(R.id.cardvvvv);
        progressLayout = findViewById(R.id.download_progress);
        deleteLayout = findViewById(R.id.download_delete);
        downloadProgress = findViewById(R.id.progress_download);
        progressCounter = findViewById(R.id.progressCounter);
        progressTask = findViewById(R.id.progressTask);
        CardView buttonInstall = findViewById(R.id.install_button);
        CardView deleteButton = findViewById(R.id.delete_button);

        textView.setText(title);
        descriptionTextView.setText(descriptionText);


        if (fileUrl != null) {
            if (fileUrl.endsWith(".zip") || fileUrl.endsWith(".rar")) {
                addonName.setText(getString(R.string.app_name));
            } else {
                addonName.setText(getString(R.string.app_name));
            }
        } else {
            addonName.setText(getString(R.string.app_name));
        }


        // Start Slider Images
        startAutoSlide();
        // Sets the initial visibility of the locked, download and delete controls before any click
        // listener is attached.
        updateButtons();
        lockedDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the press effect on the locked button, then opens the rewarded-ad dialog
                // that can unlock the download.
                animateView(DetailActivity.this, getLockedButton(DetailActivity.this));
                invokeRewardVideo(DetailActivity.this);
            }
        });


        buttonInstall.setOnClickListener(view -> onInstallClicked(buttonInstall, view));


        downloadButton.setOnClickListener(this::onDownloadClicked);
        deleteButton.setOnClickListener(view -> onDeleteClicked(deleteButton, view));

        imageButton.setOnClickListener(this::closeScreen);
    }

    private void onDownloadClicked(View v) {
        animateClick(downloadButton);

        // Only .zip, .rar and .7z URLs are fetched in-app: the progress layout replaces the
        // download button, the download starts and an interstitial is requested. A URL ending in
        // "/page.html", for example, goes to StoreUtil.openLink instead.
        if (fileUrl.endsWith(".zip") || fileUrl.endsWith(".rar") || fileUrl.endsWith(".7z")) {
            getProgressLayout(this).setVisibility(View.VISIBLE);
            getDownloadButton(this).setVisibility(View.GONE);
            downloadMods();
            adManager.showInterstitialAd(null, false);
        } else {
            StoreUtil.openLink(getApplicationContext(), fileUrl);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The slide timer stops with the screen, so no page change is posted after it.
        timer.cancel();

        // Ad resources are released only when the manager was created.
        if (adManager != null) {
            adManager.release();
            adManager.clear();
            adManager.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) {
            // Each return to the screen resumes the ads and then refreshes them.
            adManager.resumeAds();
            adManager.refreshAds();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // Drops any slide step already posted to the handler. The Timer keeps firing until
            // onDestroy cancels it.
            handler.removeCallbacks(slideRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void onDeleteClicked(CardView buttonDelete, View v) {
        animateClick(buttonDelete);

        showDeleteDialog();
    }

    private void onInstallClicked(CardView buttonInstall, View v) {
        animateClick(buttonInstall);
        launchPpsspp();
    }

    public static void resetScale(View view) {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }

    public final void startAutoSlide() {
        // Builds the pager from the entry's image URLs, then schedules a step every 2500 ms after
        // a 500 ms delay. The TimerTask runs off the main thread, so it only posts slideRunnable
        // to the handler. Any exception, such as a position outside the names list, is swallowed
        // and leaves the slider without steps.
        try {
            ImagePagerAdapter adapter = new ImagePagerAdapter(getApplicationContext(), getImageUrls(position));
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
            slideRunnable = this::advancePage;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getHandler(DetailActivity.this).post(getSlideRunnable(DetailActivity.this));
                }
            }, 500, 2500);
        } catch (Exception ignored) {
        }
    }

    public int currentPage = 0;

    private void advancePage() {
        // The page index wraps before it is used. With 3 images the pager shows 0, 1 and 2, then
        // finds 3 equal to the size, resets to 0 and starts over. The post-increment passes the
        // old value to setCurrentItem.
        if (currentPage == getImageUrls(position).size()) {
            currentPage = 0;
        }
        viewPager.setCurrentItem(currentPage++, true);
    }

    // Each entry holds the slider image URLs separated by commas.
    public final ArrayList<String> getImageUrls(int position) {
        // The list is reread and split on every call, including each slide step.
        String str = SplashActivity.names.get(position);
        return new ArrayList<>(Arrays.asList(str.split(",")));
    }

    public final void animateClick(View view) {
        // Shrinks the view to 95% and restores full size 80 ms later through resetScale, which
        // gives a short press effect.
        view.setScaleX(0.95f);
        view.setScaleY(0.95f);
        new Handler().postDelayed(() -> resetScale(view), 80);
    }

    private void closeScreen(View v) {
        finish();
    }

    public final void launchPpsspp() {
        // A saved archive overrides localPath; otherwise the path from the last download, if any,
        // is used.
        if (getModZipFile().exists()) {
            localPath = getModZipFile().getAbsolutePath();
        }
        try {
            Intent intent;
            // Below API level Q the file path is embedded in a custom-scheme URI as its import
            // parameter. From Q on, a FileProvider content URI is sent as the intent data, and the
            // read-grant flag lets the target package open it. Both intents go to one fixed
            // package.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Uri contentUrl = Uri.parse("ppsspp://?import=" + getFileUri(localPath));
                intent = new Intent(Intent.ACTION_VIEW, contentUrl);
                intent.setPackage("org.ppsspp.ppsspp");

            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(getFileUri(localPath), "application/octet-stream");
                intent.setPackage("org.ppsspp.ppsspp");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            showMinecraftInstallDialog();
        }
    }

    public final void startRotation(ImageView imageView) {
        // Turns the view a full circle around its centre every 8 seconds at constant speed,
        // repeating indefinitely.
        Animation rotation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(8000);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(rotation);
    }

    // Download Handling
    public final void downloadMods() {
        // Hides the card while the download runs; the listener below drives the progress views.
        cardView.setVisibility(View.GONE);

        DownloadTask downloadTask = new DownloadTask(this, fileUrl);
        downloadTask.setListener(new DownloadCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloaded(String msg, String result) {
                // Stores the reported path, then posts one status message per entry in
                // StoreUtil.progressMessages, 500 ms apart. With four messages they appear at 0,
                // 500, 1000 and 1500 ms.
                setLocalPath(DetailActivity.this, result);
                for (int i = 0; i < StoreUtil.progressMessages.length; i++) {
                    final int step = i;
                    new Handler().postDelayed(() -> updateProgressStep(step), i * 500L);
                }
            }

            private void updateProgressStep(int step) {
                getProgressTask(DetailActivity.this).setText(StoreUtil.progressMessages[step]);
                // The last step resets the bar, counter and task label and calls updateButtons, so
                // the buttons reflect whether the archive now exists.
                if (step == StoreUtil.progressMessages.length - 1) {
                    getProgressLayout(DetailActivity.this).setVisibility(View.GONE);
                    getProgressBar(DetailActivity.this).setProgress(0);
                    getProgressCounter(DetailActivity.this).setText("O MB");
                    getProgressTask(DetailActivity.this).setText(getString(R.string.download_mods));
                    refreshButtons(DetailActivity.this);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgress(String value, int total) {
                // Updates only when a size text is given and total is not 1. total goes both to
                // the bar and into the label as a percentage, so 45 becomes "(45%)" after the
                // download text.
                if (value != null && total != 1) {
                    getProgressBar(DetailActivity.this).setProgress(total);
                    getProgressCounter(DetailActivity.this).setText(value);
                    getProgressTask(DetailActivity.this).setText(getString(R.string.download_mods) + "(" + total + "%)");
                }
            }

            @Override
            public void onError(String result) {
                // The failure dialog is the normal path. If showing it throws, the buttons are
                // refreshed and the error text is shown in a toast instead.
                try {
                    invokeShowDownloadFailed(DetailActivity.this);
                } catch (Exception ignored) {
                    refreshButtons(DetailActivity.this);
                    Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

// Dialogs Coding

    //Download Failed
    public final void showDownloadFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.popAlert);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_download_failed, null);
        // The dialog is not cancelable, so only its retry and exit buttons close it. It is shown
        // only while the activity is not finishing, and its window background is cleared so that
        // only the inflated layout is drawn.
        builder.setView(dialogView).setCancelable(false);

        AlertDialog dialog = builder.create();

        if (!isFinishing()) {
            dialog.show();
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialogView.findViewById(R.id.retry_again).setOnClickListener(v -> onRetryDownload(dialog, v));
        dialogView.findViewById(R.id.exit).setOnClickListener(v -> onExitDownloadDialog(dialog, v));
    }

    private void onRetryDownload(AlertDialog dialog, View view) {
        if (!isFinishing()) {
            // Retry starts a fresh DownloadTask for the same fileUrl before closing the dialog.
            downloadMods();
            dialog.cancel();
        }
    }

    private void onExitDownloadDialog(AlertDialog dialog, View view) {
        if (!isFinishing()) {
            dialog.cancel();
        }
    }

    //Delete Dialog
    public final void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.popAlert);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        // Built like the failure dialog: not cancelable, shown only while not finishing, with a
        // transparent window.
        builder.setView(dialogView).setCancelable(false);

        AlertDialog dialog = builder.create();

        if (!isFinishing()) {
            dialog.show();
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialogView.findViewById(R.id.delete).setOnClickListener(v -> onDeleteConfirmed(dialog, v));
        dialogView.findViewById(R.id.cancel).setOnClickListener(v -> dismissDialog(dialog, v));

    }


    private void onDeleteConfirmed(AlertDialog dialog, View view) {
        if (!isFinishing()) {
            deleteMods();
            dialog.cancel();
            // After a confirmed delete, the interstitial is requested with the same arguments as
            // after a download starts.
            adManager.showInterstitialAd(null, false);
        }
    }

    private void dismissDialog(AlertDialog dialog, View view) {
        if (!isFinishing()) {
            dialog.cancel();
        }
    }

    public final void deleteMods() {
        // Removes the saved archive if it is present and refreshes the buttons, which then fall
        // back to the download or locked state according to the stored reward. With no file, only
        // a failure toast appears.
        if (getModZipFile().exists()) {
            getModZipFile().delete();
            StoreUtil.showToast(getApplicationContext(), getString(R.string.mods_delete_done));
            updateButtons();
        } else {
            StoreUtil.showToast(getApplicationContext(), getString(R.string.mods_delete_failed));
        }
    }

    // Local copy: file name from the URL with its 4-character extension replaced by ".zip".
    public final File getModZipFile() {
        // For a URL ending in "/game.rar", packName is "game.rar" and zipName is "game.zip",
        // located in the app-specific external files directory.
        String packName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        String zipName = packName.substring(0, packName.length() - 4) + ".zip";
        return new File(getExternalFilesDir(null), zipName);
    }

    @SuppressLint("SetTextI18n")
    public final void showRewardVideoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.popAlert);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_rewardvideo, null);
        builder.setView(dialogView).setCancelable(false);

        AlertDialog dialog = builder.create();

        if (!isFinishing()) {
            dialog.show();
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        ImageView rotate = dialogView.findViewById(R.id.rotate);
        LinearLayout watchAd = dialogView.findViewById(R.id.lnr_watch);
        LinearLayout loadAd = dialogView.findViewById(R.id.lnr_loading);

        // The dialog opens with the watch row clickable and the loading row hidden. Tapping watch
        // swaps the two rows and disables the watch row, so further taps do not request the ad
        // again.
        watchAd.setVisibility(View.VISIBLE);
        loadAd.setVisibility(View.GONE);
        watchAd.setClickable(true);

        startRotation(rotate);

        watchAd.setOnClickListener(view -> {
            watchAd.setVisibility(View.GONE);
            loadAd.setVisibility(View.VISIBLE);
            watchAd.setClickable(false);
            if (adManager != null) {
                adManager.showRewardedAd();
            } else {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        });

        if (adManager != null) {
            // A failed ad shows a toast and closes the dialog. An earned reward swaps the locked
            // button for the download button and stores fileUrl under this position, the same pair
            // updateButtons compares. A closed ad triggers a reload of the next rewarded ad.
            adManager.setRewardListener(new RewardAdListener() {
                @Override
                public void onAdStarted() {
                }

                @Override
                public void onAdFailed(String typeImage) {
                    Toast.makeText(getApplicationContext(), "Failed to load reward video, try again !", Toast.LENGTH_SHORT).show();
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onRewardEarned() {
                    getLockedButton(DetailActivity.this).setVisibility(View.GONE);
                    getDownloadButton(DetailActivity.this).setVisibility(View.VISIBLE);
                    getPrefs(DetailActivity.this).setEarnedRewardAddon(getFileUrl(DetailActivity.this), getPosition(DetailActivity.this));
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onAdClosed() {
                    getAdManager(DetailActivity.this).reloadRewardedAd();
                }
            });
        }

        dialogView.findViewById(R.id.close).setOnClickListener(v -> dismissRewardDialog(dialog, v));
    }

    private void dismissRewardDialog(AlertDialog dialog, View view) {
        // Closing is wrapped so that an exception is only logged.
        try {
            if (!isFinishing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shown when the external app could not be started. Its install button closes the dialog and
     * opens the store page for the target package through StoreUtil.
     */
    public final void showMinecraftInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.popAlert);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_minecraft_install, null);
        builder.setView(dialogView).setCancelable(false);

        AlertDialog dialog = builder.create();

        if (!isFinishing()) {
            dialog.show();
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialogView.findViewById(R.id.install_minecraft).setOnClickListener(v -> onInstallMinecraft(dialog, v));
        dialogView.findViewById(R.id.exit).setOnClickListener(v -> onExitMinecraftDialog(dialog, v));
    }

    private void onInstallMinecraft(AlertDialog dialog, View view) {
        if (!isFinishing()) {
            dialog.cancel();
            StoreUtil.openMarketPage(getApplicationContext(), "org.ppsspp.ppsspp");
        }
    }

    private void onExitMinecraftDialog(AlertDialog dialog, View view) {
        if (!isFinishing()) {
            dialog.cancel();
        }
    }

    public final void updateButtons() {
        // There are three states. With a saved archive, the download button is hidden and the
        // delete layout shown. When the reward stored for this position equals fileUrl, only the
        // download button shows. Otherwise only the locked button shows. A reward stored for a
        // different URL at the same position does not unlock this one.
        if (getModZipFile().exists()) {
            downloadButton.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            if (prefs.getEarnedRewardAddon(position).equals(fileUrl)) {
                downloadButton.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
                lockedDownloadButton.setVisibility(View.GONE);
            } else {
                lockedDownloadButton.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
            }
        }
    }

    public final Uri getFileUri(String filePathName) {
        File file = new File(filePathName);

        // Below API level Q the result is the bare absolute path parsed as a Uri, with no scheme.
        // From Q on it is a FileProvider content URI whose authority, the package name plus
        // ".FileProvider", must match a provider the app declares.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return Uri.parse(file.getAbsolutePath());
        } else {
            return FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".FileProvider", file);
        }
    }
}
