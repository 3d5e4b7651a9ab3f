/*
 * Robolectric tests that drive the start screens: the splash with and without a reachable config
 * server, the retry and exit dialog, the terms screen, the privacy web page and the instructions.
 * Tests that need the remote config start StandInServer before building the screen and stop it in
 * stop, because every server binds the same fixed port. SplashActivity.items is static and
 * survives between tests, so each test that waits on it first replaces it with an empty list.
 * Robolectric gives each test fresh shared preferences, so an accept flag stored in one test never
 * reaches another. Each test then runs the main looper through Wait and reads the intent the
 * screen started.
 */
package com.evmerio.roms.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.evmerio.roms.downloader.Activities.ActivityPrivacyWeb;
import com.evmerio.roms.downloader.Activities.InstructionActivity;
import com.evmerio.roms.downloader.Activities.MainActivity;
import com.evmerio.roms.downloader.Activities.SplashActivity;
import com.evmerio.roms.downloader.Activities.TermsActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ppsspp.roms.downloader.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import app.config.AdConfigPrefs;
import app.config.RemoteConfigLoader;
import support.Browser;
import support.StandInServer;
import support.Wait;
import v8.LoadListener;
import w8.RomItem;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Null in the tests that never start a server, which is why stop checks it first.
     */
    HttpServer server;

    @After
    public void stop() {
        // Stopping with no delay frees the port at once; otherwise the next test's
        // StandInServer.start could not bind it.
        if (server != null) server.stop(0);
    }

    /**
     * Takes the next queued intent and removes it from Robolectric's queue, so a second call sees
     * the one after it; null when nothing was started.
     */
    private static String nextActivity(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Assumes an explicit intent: an implicit one such as ACTION_VIEW has no component and
        // would throw here, which is why the privacy test reads that intent directly.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void acceptedPolicyStartLoadsPacksThenOpensMain() throws Exception {
        // The server runs before the splash is built, so the splash's first fetch already reaches
        // it.
        server = StandInServer.start();
        SplashActivity.items = new ArrayList<>();
        // Storing the accept flag before the build makes the splash open MainActivity; without it
        // the same load ends on TermsActivity, as in StartTest.
        new AdConfigPrefs(RuntimeEnvironment.getApplication()).setAcceptPolicy(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The fetch finishes off the main thread, so the test polls until the four items from the
        // server's config are in the static list.
        Wait.until(() -> SplashActivity.items.size() == 4);
        RomItem first = SplashActivity.items.get(0);
        assertEquals("Space Racer", first.title);
        assertEquals(StandInServer.base + "images/space_racer_1.png," + StandInServer.base + "images/space_racer_2.png,",
                SplashActivity.names.get(0));
        // Moves the looper's clock on by 2 s, so that a next screen posted with a delay of up to 2
        // s has been started before it is read.
        Wait.idle(2000);
        assertEquals(MainActivity.class.getName(), nextActivity(splash));
    }

    @Test
    public void serverDownDialogRetryReachesTermsOnceServerIsBack() throws Exception {
        // No server runs yet, so the splash's fetch fails and the dialog appears.
        SplashActivity.items = new ArrayList<>();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The server starts only after the dialog is up and before retry is pressed, so the
        // retried fetch succeeds where the first one failed.
        server = StandInServer.start();
        dialog.findViewById(R.id.btn_yes).performClick();
        Wait.until(() -> SplashActivity.items.size() == 4);
        // A successful retry closes the dialog.
        assertFalse(dialog.isShowing());
        Wait.idle(2000);
        // No accept flag is stored in this test's fresh preferences, so a successful load ends on
        // TermsActivity.
        assertEquals(TermsActivity.class.getName(), nextActivity(splash));
    }

    @Test
    public void serverDownDialogExitClosesSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        // With no server, the dialog's exit button is the only way forward here.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(splash.isFinishing());
        Wait.idle(2000);
        // Even after 2 s of delayed tasks nothing is started, so exit does not go on to another
        // screen.
        assertNull(nextActivity(splash));
    }

    @Test
    public void loaderErrorsReachOnError() throws Exception {
        server = StandInServer.start();
        // A bare Activity hosts the loaders, so no splash logic reacts to their results; only the
        // listener below sees them.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> errors = new ArrayList<>();
        List<String> loaded = new ArrayList<>();
        LoadListener listener = new LoadListener() {
            @Override
            public void onLoaded(String openUrl, List<RomItem> roms, List<String> names, List<Object> extras) {
                loaded.add(openUrl);
            }

            @Override
            public void onError(String error) {
                errors.add(error);
            }
        };
        // A 404 answer.
        new RemoteConfigLoader(activity, StandInServer.base + "missing.json").setListener(listener);
        // The error arrives after the call returns, so the test polls rather than checking at
        // once.
        Wait.until(() -> errors.size() == 1);
        // A URL that isn't http: no connection is made.
        RemoteConfigLoader ftp = new RemoteConfigLoader(activity, "ftp://x");
        // The loader is built before its listener is set, yet the error still arrives, so the
        // loader reports after setListener rather than from its constructor.
        ftp.setListener(listener);
        Wait.until(() -> errors.size() == 2);
        // Stays null because the URL is turned down before any connection is built.
        assertNull(ftp.connectionUrl);
        // A www URL with no scheme: its error is told too.
        new RemoteConfigLoader(activity, "www.example.com/config.json").setListener(listener);
        Wait.until(() -> errors.size() == 3);
        // A config without VPN_URL: the settings before it stay stored.
        String json = new String(Files.readAllBytes(Path.of("stubs/server/config.json")));
        // Renaming the key leaves a config with no VPN_URL; parseConfig reports this before it
        // returns, since the count is checked below without waiting.
        ftp.parseConfig(json.replace("\"VPN_URL\"", "\"NO_VPN_URL\""));
        assertEquals(4, errors.size());
        // None of the four calls reached onLoaded: each ended in onError instead.
        assertTrue(loaded.isEmpty());
        AdConfigPrefs prefs = new AdConfigPrefs(activity);
        // Settings read before the missing key were written to preferences and stay there after
        // the error.
        assertEquals("AdMob", prefs.getAdNetwork());
        assertEquals("unity-reward-1", prefs.getUnityReward());
    }

    @Test
    public void termsAcceptStoresFlagSetsConsentAndOpensMain() {
        // ConsentInformation is one object per application; setting UNKNOWN first makes the
        // PERSONALIZED check below prove that accept changed it.
        ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        // Accept stores the flag, sets consent, starts MainActivity and finishes the screen, all
        // before performClick returns, since nothing is awaited.
        terms.findViewById(R.id.accept).performClick();
        assertTrue(new AdConfigPrefs(terms).getAcceptPolicy());
        assertEquals(ConsentStatus.PERSONALIZED, consent.getConsentStatus());
        assertEquals(MainActivity.class.getName(), nextActivity(terms));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void termsPrivacyLineOpensPolicyOrToasts() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        View privacy = terms.findViewById(R.id.privacy);
        // No app can handle the link yet, so the screen shows a toast instead of starting
        // anything.
        privacy.performClick();
        assertEquals("There is no app available", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(terms));

        // Registers an app for exactly this link, so the second click finds one and starts the
        // VIEW intent.
        Browser.opens("https://privacy.example/policy");
        privacy.performClick();
        // Read directly because the VIEW intent has no component for nextActivity to read.
        Intent started = shadowOf(terms).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://privacy.example/policy"), started.getData());
    }

    @Test
    public void termsExitFinishesAndBackClosesAppThroughSplash() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        terms.findViewById(R.id.exit).performClick();
        assertTrue(terms.isFinishing());

        terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        // Back finishes the screen and starts SplashActivity with a true kill extra.
        terms.onBackPressed();
        assertTrue(terms.isFinishing());
        Intent kill = shadowOf(terms).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), kill.getComponent().getClassName());
        assertTrue(kill.getBooleanExtra("kill", false));
        // Building the splash with that intent makes it finish at once, which is how back closes
        // the app.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, kill).setup().get();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyPageLoadsWithProgressAndBackCloses() {
        ActivityPrivacyWeb page = Robolectric.buildActivity(ActivityPrivacyWeb.class).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        ProgressBar bar = page.findViewById(R.id.progressBar);
        // The page loads this address as soon as it is set up.
        assertEquals("https://privacy-policy.example/", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView renders nothing and reports no progress, so progress is fed to the
        // page's chrome client by hand.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Below 100 the bar is visible and holds the reported value.
        assertEquals(40, bar.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // At 100 the bar is GONE, not just INVISIBLE.
        assertEquals(View.GONE, bar.getVisibility());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void instructionsShowAndCloseFinishes() {
        InstructionActivity screen = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window for views whose text matches the first step's string.
        screen.getWindow().getDecorView().findViewsWithText(found,
                screen.getString(R.string.instruction_step_1), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // isShown is true only when the view and all its parents are visible and attached to the
        // window.
        assertTrue(found.get(0).isShown());
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }
}
