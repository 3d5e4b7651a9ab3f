/*
 * Drives DetailActivity end to end under Robolectric against a local HTTP server. Each test first
 * loads the four pack items through SplashActivity, then opens a detail screen for one item. It
 * checks the download, locked, install and delete buttons as the stored reward and the downloaded
 * file change. Helpers build the detail intent from an item, mark a reward as earned through
 * AdConfigPrefs, drop a one-byte pack file into the external files folder, and serve extra bodies
 * from the same server. Every opened activity is kept so that its slide timer can be cancelled
 * after the test, and the server is stopped at the same time.
 */
package com.evmerio.roms.downloader;

import static com.evmerio.roms.downloader.Activities.DetailActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evmerio.roms.downloader.Activities.DetailActivity;
import com.evmerio.roms.downloader.Activities.SplashActivity;
import com.ppsspp.roms.downloader.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.*;

import app.config.AdConfigPrefs;
import app.config.DownloadTask;
import support.Browser;
import support.StandInServer;
import support.Wait;
import w8.RomItem;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Short copies of the View constants so that the visibility assertions read plainly.
     */
    static final int VISIBLE = View.VISIBLE, GONE = View.GONE;
    HttpServer server;
    Application app;
    /**
     * Filled by detail() and by the closing test; stop() cancels the timer of each one.
     */
    final List<DetailActivity> opened = new ArrayList<>();

    @Before
    public void load() throws Exception {
        // The server must be up before SplashActivity loads, because the item links and the served
        // packs use its base address.
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        SplashActivity.items = new ArrayList<>(); // static: a load of an earlier test stays
        // Building the splash screen starts the item load. The test waits for all four items and
        // lets pending work settle before any detail screen opens.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Wait.until(() -> SplashActivity.items.size() == 4);
        // After idling, the loop below drains the activities the splash started, so later
        // getNextStartedActivity calls only see starts the test caused.
        Wait.idle(2000);
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    /** The slide timer runs on until cancelled, and would slide in the next test. */
    @After
    public void stop() {
        server.stop(0);
        for (DetailActivity d : opened) d.timer.cancel();
    }

    /**
     * Opens a detail screen for item i with the extras the list passes, but takes the pack link
     * separately so a test can point it at another URL. The activity is fully set up and recorded
     * for cleanup.
     */
    DetailActivity detail(int i, String link) {
        RomItem r = SplashActivity.items.get(i);
        Intent in = new Intent(app, DetailActivity.class).putExtra(positionExtra, i)
                .putExtra(titleExtra, r.title).putExtra(descriptionExtra, r.description).putExtra(filePackExtra, link);
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, in).setup().get();
        opened.add(d);
        return d;
    }

    static String link(int i) {
        return SplashActivity.items.get(i).link;
    }

    AdConfigPrefs prefs() {
        return new AdConfigPrefs(app);
    }

    /**
     * Stores link(i) as the earned addon for index i before opening, so the screen starts with the
     * plain download button instead of the locked one.
     */
    DetailActivity unlocked(int i) {
        prefs().setEarnedRewardAddon(link(i), i);
        return detail(i, link(i));
    }

    static int shown(DetailActivity d, int id) {
        return d.findViewById(id).getVisibility();
    }

    static void click(DetailActivity d, int id) {
        d.findViewById(id).performClick();
    }

    /**
     * Writes a one-byte file into the external files folder, where the detail screen looks for a
     * downloaded pack.
     */
    static File pack(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(f.toPath(), new byte[]{1});
        return f;
    }

    @Test
    public void detailShowsThePackAndSlidesWithOnlyTheLockedButton() {
        RomItem r = SplashActivity.items.get(0);
        DetailActivity d = detail(0, r.link);
        assertEquals(r.title, ((TextView) d.findViewById(R.id.title)).getText().toString());
        assertEquals(r.description, ((TextView) d.findViewById(R.id.description)).getText().toString());
        ViewPager pager = d.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, d.indicator.getChildCount());
        // The slide timer moves the pager off page 0 on its own, so waiting for that shows the
        // timer runs.
        Wait.until(() -> pager.getCurrentItem() != 0);
        assertEquals(VISIBLE, shown(d, R.id.download_button_locked));
        assertEquals(GONE, shown(d, R.id.download_button));
        assertEquals(GONE, shown(d, R.id.download_delete));
    }

    @Test
    public void closingDetailStopsItsSlideTimer() throws Exception {
        // Only the link extra is set, and the slide timer still starts at setup.
        Intent in = new Intent(app, DetailActivity.class).putExtra(filePackExtra, link(0));
        ActivityController<DetailActivity> c = Robolectric.buildActivity(DetailActivity.class, in).setup();
        opened.add(c.get());
        c.pause().stop().destroy();
        // The second of waiting gives any slide the timer would post time to arrive; none may
        // remain queued on the handler.
        Thread.sleep(1000);
        assertFalse(c.get().handler.hasCallbacks(c.get().slideRunnable));
    }

    @Test
    public void watchingTheRewardedAdUnlocksTheDownload() {
        String link = link(1);
        DetailActivity d = detail(1, link);
        // Lets posted work run before the locked button is pressed.
        Wait.idle(500);
        click(d, R.id.download_button_locked);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping watch is expected to close the dialog, swap the buttons and store the link as
        // earned for index 1. A freshly opened screen must also see the stored link.
        dialog.findViewById(R.id.lnr_watch).performClick();
        Wait.idle(1000);
        assertFalse(dialog.isShowing());
        assertEquals(GONE, shown(d, R.id.download_button_locked));
        assertEquals(VISIBLE, shown(d, R.id.download_button));
        assertEquals(link, prefs().getEarnedRewardAddon(1));
        assertEquals(VISIBLE, shown(detail(1, link), R.id.download_button));
    }

    @Test
    public void aFailedRewardedAdShowsItsToastAndCloseClosesTheDialog() {
        // With this rewarded-ad setting at "0", watching is expected to fail with a toast instead
        // of unlocking.
        prefs().setAdMobReward("0");
        DetailActivity d = detail(1, link(1));
        Wait.idle(500);
        View locked = d.findViewById(R.id.download_button_locked);
        locked.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Close is checked first on its own, and then the dialog is reopened from the same locked
        // button.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        locked.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lnr_watch).performClick();
        Wait.idle(1000);
        assertEquals("Failed to load reward video, try again !", ShadowToast.getTextOfLatestToast());
        // Exactly one toast: the failure path shows a single message and nothing else toasts on
        // the way.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadingARarPackUnpacksItAndEndsOnInstallAndDelete() {
        DetailActivity d = unlocked(0);
        click(d, R.id.download_button);
        assertEquals(VISIBLE, shown(d, R.id.download_progress));
        // The download is expected to appear under this name in the external files folder before
        // the buttons settle.
        File zip = new File(d.getExternalFilesDir(null), "space_racer.zip");
        Wait.until(zip::exists);
        // Idling inside the poll lets the finished work post its button changes. The loop ends
        // once the install-and-delete group shows.
        Wait.until(() -> {
            Wait.idle(500);
            return shown(d, R.id.download_delete) == VISIBLE;
        });
        assertEquals(GONE, shown(d, R.id.download_button));
        assertEquals(GONE, shown(d, R.id.download_progress));
    }

    @Test
    public void aLinkThatIsNotAnArchiveOpensOutside() {
        // Item 3's link is no archive. With no app able to view it, the first click only toasts.
        DetailActivity d = unlocked(3);
        String link = link(3);
        click(d, R.id.download_button);
        assertEquals("There is no app available", ShadowToast.getTextOfLatestToast());
        // Once Browser.opens(link) has run, the same click is expected to start a VIEW intent with
        // the link as data.
        Browser.opens(link);
        click(d, R.id.download_button);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(link, started.getDataString());
    }

    @Test
    public void aFailedDownloadShowsTheFailedDialogWhoseRetryAndExitWork() {
        // The server is expected to have nothing at this path, so the download fails and the
        // failed dialog appears.
        String none = StandInServer.base + "packs/none.rar";
        prefs().setEarnedRewardAddon(none, 0);
        DetailActivity d = detail(0, none);
        click(d, R.id.download_button);
        // Polls because the failure arrives from background work; failedDialog ignores dialogs
        // without a retry button.
        Wait.until(() -> failedDialog(null) != null);
        Dialog failed = failedDialog(null);
        // Retry closes the dialog and downloads again, which fails again. Passing the old dialog
        // makes failedDialog wait for the new one.
        failed.findViewById(R.id.retry_again).performClick();
        assertFalse(failed.isShowing());
        Wait.until(() -> failedDialog(failed) != null);
        Dialog again = failedDialog(failed);
        again.findViewById(R.id.exit).performClick();
        assertFalse(again.isShowing());
    }

    /** A .rar that is no zip fails; a pack with folders unpacks whole. */
    @Test
    public void aRarThatIsNoZipFailsAndAPackWithFoldersUnpacks() throws Exception {
        ByteArrayOutputStream nested = new ByteArrayOutputStream();
        // Builds a zip with a folder entry, a file inside that folder and a nested zip entry,
        // later served under a .rar name.
        try (ZipOutputStream out = new ZipOutputStream(nested)) {
            out.putNextEntry(new ZipEntry("docs/"));
            out.putNextEntry(new ZipEntry("docs/readme.txt"));
            out.write(1);
            out.putNextEntry(new ZipEntry("nest.zip"));
            out.write(1);
        }
        // Bytes served as a .rar that are not a zip; their download is expected to end in the
        // failed dialog.
        serve("packs/rar.rar", new byte[]{'R', 'a', 'r', '!', 0x1a, 7, 0});
        serve("packs/nest.rar", nested.toByteArray());
        prefs().setEarnedRewardAddon(StandInServer.base + "packs/rar.rar", 0);
        click(detail(0, StandInServer.base + "packs/rar.rar"), R.id.download_button);
        Wait.until(() -> failedDialog(null) != null);
        prefs().setEarnedRewardAddon(StandInServer.base + "packs/nest.rar", 0);
        DetailActivity d = detail(0, StandInServer.base + "packs/nest.rar");
        click(d, R.id.download_button);
        Wait.until(() -> {
            Wait.idle(500);
            return shown(d, R.id.download_delete) == VISIBLE;
        });
        // The file in the folder entry must exist after unpacking, so a folder entry must not stop
        // the unpack.
        assertTrue(new File(d.getExternalFilesDir(null), "docs/readme.txt").exists());
    }

    void serve(String path, byte[] body) {
        // Adds a path to the shared server. Each request gets status 200 and the full body, with
        // its exact length sent as the content length.
        server.createContext("/" + path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /**
     * Returns the latest dialog only if it differs from old and has a retry button, so a new
     * failed dialog can be told from the previous one or from other dialogs. A null old accepts
     * any matching dialog.
     */
    static Dialog failedDialog(Dialog old) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d != old && d.findViewById(R.id.retry_again) != null ? d : null;
    }

    @Test
    public void installSendsThePackToPpssppOrOffersItsStorePage() throws Exception {
        DetailActivity d = unlocked(0);
        // With the pack file present, install is expected to send a VIEW intent for the file's
        // content URI to a fixed package, with read permission granted.
        pack("space_racer.zip");
        click(d, R.id.install_button);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("org.ppsspp.ppsspp", sent.getPackage());
        assertEquals("content://com.ppsspp.roms.downloader.FileProvider/packs/space_racer.zip", sent.getDataString());
        assertEquals("application/octet-stream", sent.getType());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // checkActivities(true) makes startActivity fail when nothing resolves the intent, so
        // install falls back to a dialog that offers the store page.
        shadowOf(app).checkActivities(true);
        click(d, R.id.install_button);
        Dialog install = ShadowDialog.getLatestDialog();
        // Checking is turned off again so that the market intent from the dialog is recorded even
        // though nothing resolves it.
        shadowOf(app).checkActivities(false);
        install.findViewById(R.id.install_minecraft).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=org.ppsspp.ppsspp", store.getDataString());
        // With no store app either, a browser opens the store's web page.
        String page = "https://play.google.com/store/apps/details?id=org.ppsspp.ppsspp";
        Browser.opens(page);
        // With checking back on, the market intent has no handler, so the test expects the store's
        // web page to open instead.
        shadowOf(app).checkActivities(true);
        click(d, R.id.install_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.install_minecraft).performClick();
        assertEquals(page, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void deleteRemovesThePackOrSaysThereIsNone() throws Exception {
        File zip = pack("space_racer.zip");
        DetailActivity d = unlocked(0);
        click(d, R.id.delete_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves the file in place.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(zip.exists());
        click(d, R.id.delete_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertFalse(zip.exists());
        assertEquals(d.getString(R.string.mods_delete_done), ShadowToast.getTextOfLatestToast());
        assertEquals(VISIBLE, shown(d, R.id.download_button));
        assertEquals(GONE, shown(d, R.id.download_delete));
        // Called directly with no pack left, deleteMods is expected to toast the failure message.
        d.deleteMods();
        assertEquals(d.getString(R.string.mods_delete_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theButtonsFollowTheFileAndTheReward() throws Exception {
        String link = link(0);
        File zip = pack("space_racer.zip");
        // With the file present, the screen shows the install-and-delete group even though no
        // reward is stored.
        DetailActivity d = detail(0, link);
        assertEquals(VISIBLE, shown(d, R.id.download_delete));
        assertEquals(GONE, shown(d, R.id.download_button));
        assertEquals(GONE, shown(d, R.id.download_button_locked));
        zip.delete();
        prefs().setEarnedRewardAddon(link, 0);
        // updateButtons looks at the file and the reward again. With the file gone and the link
        // earned, it shows the plain download button.
        d.updateButtons();
        assertEquals(VISIBLE, shown(d, R.id.download_button));
        assertEquals(GONE, shown(d, R.id.download_button_locked));
        assertEquals(GONE, shown(d, R.id.download_delete));
    }

    @Test
    public void progressWithNoTextOrOnePercentLeavesTheViews() {
        AtomicReference<Runnable> job = new AtomicReference<>();
        // The executor only stores the download runnable, so the task never runs and the test
        // feeds progress by hand.
        ShadowPausedAsyncTask.overrideExecutor(job::set);
        DetailActivity d = unlocked(0);
        click(d, R.id.download_button);
        // this$0 is the field holding a Java inner class's enclosing instance, which is expected
        // to be the DownloadTask here.
        DownloadTask task = ReflectionHelpers.getField(job.get(), "this$0");
        TextView counter = d.findViewById(R.id.progressCounter);
        CharSequence before = counter.getText();
        // Null text and a value of 1 are both expected to be ignored, so the counter and the bar
        // keep their earlier state.
        task.listener.onProgress(null, 40);
        task.listener.onProgress("2 MB", 1);
        assertEquals(before, counter.getText());
        assertEquals(0, d.downloadProgress.getProgress());
        // A normal update sets both the counter text and the bar.
        task.listener.onProgress("2 MB", 40);
        assertEquals("2 MB", counter.getText().toString());
        assertEquals(40, d.downloadProgress.getProgress());
    }

    @Test
    public void unzipKeepsEntriesInsideTheFolderAndSkipsANonZip() throws Exception {
        // A no-op executor keeps the task from downloading; only prepareFile and unzip are called
        // directly.
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        File base = app.getExternalFilesDir(null);
        DownloadTask task = new DownloadTask(app, StandInServer.base + "packs/evil.rar");
        task.prepareFile();
        File text = new File(base, "evil.rar");
        Files.write(text.toPath(), "not a zip".getBytes());
        // Plain text is not a zip, so unzip writes nothing and the folder holds only the file
        // itself.
        task.unzip(text.getPath());
        assertEquals(1, base.list().length);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(text))) {
            // An entry whose path leads out of the folder must not be written beside it, while the
            // plain entry is written inside.
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write(1);
            out.putNextEntry(new ZipEntry("good.txt"));
            out.write(1);
        }
        task.unzip(text.getPath());
        assertFalse(new File(base.getParentFile(), "evil.txt").exists());
        assertTrue(new File(base, "good.txt").exists());
    }
}
