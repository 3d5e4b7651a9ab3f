/*
 * Exercises MainActivity under Robolectric after SplashActivity has loaded four pack items from a
 * local server. It covers the tab bar and pager, the pack list and a tap into DetailActivity, the
 * header links, the rate dialog opened from the rate button or the back key, and sharing. Started
 * activities are read back through the shadow activity, dialogs through ShadowDialog and toasts
 * through ShadowToast. Store links are checked first as a market URI, then as the web page when
 * nothing resolves that URI. The server is started before each test and stopped after it.
 */
package com.evmerio.roms.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evmerio.roms.downloader.Activities.ActivityPrivacyWeb;
import com.evmerio.roms.downloader.Activities.DetailActivity;
import com.evmerio.roms.downloader.Activities.InstructionActivity;
import com.evmerio.roms.downloader.Activities.MainActivity;
import com.evmerio.roms.downloader.Activities.SplashActivity;
import com.google.android.material.tabs.TabLayout;
import com.ppsspp.roms.downloader.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import support.Browser;
import support.StandInServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Expected row titles in order; item 2 is also the one the tap test opens.
     */
    static final String[] titles = {"Space Racer", "Moss Knight", "Pixel Garden", "Setup Guide"};
    HttpServer server;
    MainActivity main;

    @Before
    public void openMain() throws Exception {
        server = StandInServer.start();
        SplashActivity.items = new ArrayList<>(); // static: a load of an earlier test stays
        Robolectric.buildActivity(SplashActivity.class).setup();
        Wait.until(() -> SplashActivity.items.size() == 4);
        // Built only after all four items have loaded, so the list can show them all.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private ListView romList() {
        ListView list = main.findViewById(R.id.rom_list);
        // populateItems makes the ListView create its rows without a layout pass, so getChildCount
        // and getChildAt see every item.
        shadowOf(list).populateItems();
        return list;
    }

    private Dialog rateDialog() {
        // The latest dialog is the rate dialog here, because each call follows right after the
        // click that opens it.
        return ShadowDialog.getLatestDialog();
    }

    private void assertStoreOpened() {
        // Reads and consumes the next started intent, so successive checks see successive starts.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    @Test
    public void opensOnRomTabListingEveryPackWithTabsAndPagerInStep() {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Opens on the second tab, index 1, with the pager on the same page.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, pager.getCurrentItem());

        ListView list = romList();
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.rom_title)).getText().toString());
        }

        // Selecting a tab moves the pager, and moving the pager selects the tab; both directions
        // are checked.
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void tapOnPackOpensDetailWithItsExtras() {
        ListView list = romList();
        // Clicks row 2 with its real item id, as a user tap would.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra(DetailActivity.positionExtra, -1));
        assertEquals("Pixel Garden", detail.getStringExtra(DetailActivity.titleExtra));
        assertEquals("A relaxing homebrew puzzle game about growing square flowers. Forty levels.",
                detail.getStringExtra(DetailActivity.descriptionExtra));
        assertEquals(StandInServer.base + "packs/pixel_garden.rar", detail.getStringExtra(DetailActivity.filePackExtra));
    }

    @Test
    public void headerOpensInstructionsAndPrivacyPage() {
        main.findViewById(R.id.how_to_use).performClick();
        assertEquals(InstructionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.privacy).performClick();
        assertEquals(ActivityPrivacyWeb.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateNowOpensStorePageAndClosesTheFixedDialog() {
        main.findViewById(R.id.rate).performClick();
        Dialog dialog = rateDialog();
        assertTrue(dialog.isShowing());
        // Opened from the rate button, the dialog cannot be cancelled by back or by a touch
        // outside it.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.rate_ok).performClick();
        assertStoreOpened();
        assertFalse(dialog.isShowing());

        // With no store app, a browser opens the store's web page.
        String page = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        Browser.opens(page);
        // checkActivities(true) makes the market intent fail when no store app resolves it, so the
        // test expects the web page instead.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.rate).performClick();
        rateDialog().findViewById(R.id.rate_ok).performClick();
        assertEquals(page, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void userRatingOfFourOrMoreOpensStorePageOthersLeaveDialogOpen() {
        main.findViewById(R.id.rate).performClick();
        Dialog dialog = rateDialog();
        RatingBar bar = dialog.findViewById(R.id.ratingBar);
        RatingBar.OnRatingBarChangeListener listener = bar.getOnRatingBarChangeListener();

        // A rating under 4, or one not made by the user, leaves the dialog open and starts
        // nothing.
        listener.onRatingChanged(bar, 3f, true);
        listener.onRatingChanged(bar, 5f, false);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A user rating of exactly 4 is enough to open the store and close the dialog.
        listener.onRatingChanged(bar, 4f, true);
        assertStoreOpened();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareSendsStoreLinkOrToastsWhenNoAppCanTakeIt() throws Exception {
        main.findViewById(R.id.share).performClick();
        // With no app for ACTION_SEND, share only toasts.
        assertEquals("There is no app available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Registers an activity that accepts plain-text ACTION_SEND, so the share intent resolves.
        ComponentName sharer = new ComponentName("com.example.sharer", "com.example.sharer.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(sharer, filter);

        main.findViewById(R.id.share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text must end with the store page link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
    }

    @Test
    public void cancelClosesRateDialogAndFromBackAlsoClosesTheApp() {
        main.findViewById(R.id.rate).performClick();
        Dialog fromRate = rateDialog();
        TextView cancel = fromRate.findViewById(R.id.rate_cancel);
        // From the rate button, cancel reads rate_exit and only closes the dialog; the activity
        // keeps running.
        assertEquals(main.getString(R.string.rate_exit), cancel.getText().toString());
        cancel.performClick();
        assertFalse(fromRate.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        // A real back key reaches MainActivity.onBackPressed.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog fromBack = rateDialog();
        assertTrue(fromBack.isShowing());
        // Opened from back, the dialog is cancellable and its cancel text is rate_exit_2.
        assertTrue(shadowOf(fromBack).isCancelable());
        cancel = fromBack.findViewById(R.id.rate_cancel);
        assertEquals(main.getString(R.string.rate_exit_2), cancel.getText().toString());
        cancel.performClick();
        assertFalse(fromBack.isShowing());
        // Cancelling a dialog opened from back starts SplashActivity with kill set to true and
        // finishes MainActivity.
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("kill", false));
        assertTrue(main.isFinishing());
    }
}
