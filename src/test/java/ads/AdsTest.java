/*
 * Robolectric tests that drive MainActivity and DetailActivity through each of the four networks,
 * with valid slot ids, with every id set to "0", and with an unknown network. configure() writes
 * the prefs before an activity is built, since AdManager reads the network in its constructor.
 * open() then builds DetailActivity for one pack and records it so stopSliders() can cancel its
 * timer. listen() captures RewardAdListener events as words. The Wait.idle() durations are sized
 * to the delays in the code, for example 1500 ms to pass the 1000 ms dialog pause.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evmerio.roms.downloader.Activities.DetailActivity;
import com.evmerio.roms.downloader.Activities.InstructionActivity;
import com.evmerio.roms.downloader.Activities.MainActivity;
import com.evmerio.roms.downloader.Activities.SplashActivity;
import com.ppsspp.roms.downloader.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.AdConfigPrefs;
import listeners.RewardAdListener;
import support.Wait;
import w8.RomItem;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Network names are spelled as stored; AdManager lower-cases them, so the mixed case exercises
     * that step.
     */
    static final String[] networks = {"AdMob", "Applovin", "Facebook", "Unity"};
    final List<DetailActivity> opened = new ArrayList<>();

    /** Detail's slide timer runs on until cancelled, and would slide in the next test. */
    @After
    public void stopSliders() {
        for (DetailActivity a : opened) a.timer.cancel();
    }

    static final String pack = "http://127.0.0.1:8765/packs/space_racer.rar";
    ActivityController<DetailActivity> detail;

    /** Every slot of every network given a valid id, or "0". */
    private static void configure(String network, boolean valid) {
        AdConfigPrefs p = new AdConfigPrefs(RuntimeEnvironment.getApplication());
        // With valid false, "0" goes into every slot, which is the case the failure test runs.
        String b = valid ? "banner" : "0", i = valid ? "inter" : "0", r = valid ? "reward" : "0", n = valid ? "native" : "0";
        p.setAdNetwork(network);
        p.setAdMobId(valid ? "app" : "0");
        p.setAdMobBanner(b); p.setAdMobInterstitial(i); p.setAdMobReward(r); p.setAdMobNative(n);
        p.setApplovinBanner(b); p.setApplovinInterstitial(i); p.setApplovinReward(r); p.setApplovinNative(n);
        p.setFacebookBanner(b); p.setFacebookInterstitial(i); p.setFacebookReward(r); p.setFacebookNative(n);
        p.setUnityGameId(valid ? "game" : "0"); p.setUnityBanner(b); p.setUnityInterstitial(i); p.setUnityReward(r);
    }

    /** Detail for space_racer. */
    private DetailActivity open(String network, boolean valid) {
        configure(network, valid);
        // The static list is set before the activity is built, so it is in place when the activity
        // starts.
        SplashActivity.names = new ArrayList<>(List.of("http://127.0.0.1:8765/images/space_racer_1.png,"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(DetailActivity.filePackExtra, pack)
                .putExtra(DetailActivity.positionExtra, 0);
        // setup() runs create, start, resume and making visible, so DetailActivity is fully
        // started when it is returned.
        detail = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        DetailActivity a = detail.get();
        opened.add(a);
        return a;
    }

    private static List<String> listen(DetailActivity a) {
        List<String> heard = new ArrayList<>();
        // Each event is recorded as a short word, so a whole flow can be checked with one list
        // comparison.
        a.adManager.setRewardListener(new RewardAdListener() {
            public void onAdStarted() { heard.add("started"); }
            public void onAdFailed(String error) { heard.add("failed"); }
            public void onRewardEarned() { heard.add("reward"); }
            public void onAdClosed() { heard.add("closed"); }
        });
        return heard;
    }

    private static int visibility(DetailActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** A tap on a pack in Main's list, then Detail's banner, native (resumed twice) and reward. */
    private void showsEveryAd(String network) {
        configure(network, true);
        // One locked pack at index 0 with no previews, which becomes the only row of
        // MainActivity's list.
        SplashActivity.items = new ArrayList<>(List.of(new RomItem("Space Racer", "Race.", pack, true, List.of(), 0)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.idle(500);
        ListView list = main.findViewById(R.id.rom_list);
        // The ListView creates no children without a layout pass, so populateItems() is needed
        // before getChildAt(0).
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The tap shows the loading dialog but must not start Detail yet.
        assertTrue(network, loading != null && loading.isShowing());
        assertNull(network, shadowOf(main).getNextStartedActivity());
        // 1500 ms passes AdFlowHelper's 1000 ms pause, after which the dialog is gone and exactly
        // one intent has been started.
        Wait.idle(1500);
        assertFalse(network, loading.isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(network, DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(network, pack, next.getStringExtra(DetailActivity.filePackExtra));
        assertEquals(network, "Space Racer", next.getStringExtra(DetailActivity.titleExtra));
        assertNull(network, shadowOf(main).getNextStartedActivity());

        DetailActivity a = open(network, true);
        // Two extra pause and resume cycles on Detail, with waits between them, before the views
        // are checked.
        for (int left = 0; left < 2; left++) {
            Wait.idle(500);
            detail.pause().resume();
        }
        Wait.idle(500);
        assertEquals(network, View.VISIBLE, visibility(a, R.id.adView));
        assertTrue(network, ((ViewGroup) a.findViewById(R.id.adView)).getChildCount() > 0);
        assertEquals(network, View.GONE, visibility(a, R.id.shimmerBanner));
        // AdMob's native ad goes in native_view and the other networks' in native_ad_layout; Unity
        // has no native ad, so its slot stays gone.
        int nativeSlot = network.equals("AdMob") ? R.id.native_view : R.id.native_ad_layout;
        assertEquals(network, network.equals("Unity") ? View.GONE : View.VISIBLE, visibility(a, nativeSlot));
        if (network.equals("Facebook") || network.equals("Applovin")) {
            assertEquals(network, 1, ((ViewGroup) a.findViewById(nativeSlot)).getChildCount());
        }

        List<String> heard = listen(a);
        // The ads loaded with valid ids, so rewardedReady is set and the full started, reward,
        // closed sequence is expected.
        a.adManager.showRewardedAd();
        Wait.idle(1000);
        assertEquals(network, List.of("started", "reward", "closed"), heard);
    }

    @Test
    public void admobShowsEveryAd() {
        showsEveryAd("AdMob");
    }

    @Test
    public void applovinShowsEveryAd() {
        showsEveryAd("Applovin");
    }

    @Test
    public void facebookShowsEveryAd() {
        showsEveryAd("Facebook");
    }

    @Test
    public void unityShowsEveryAd() {
        showsEveryAd("Unity");
    }

    /** Unity's failed banner is retried once, then nothing more is pending. */
    @Test
    public void failedLoadsKeepTheShimmersAndFailTheRewardAndStartTheIntentOnce() {
        for (String network : networks) {
            DetailActivity a = open(network, false);
            Wait.idle(500);
            assertEquals(network, View.VISIBLE, visibility(a, R.id.shimmerBanner));
            assertEquals(network, View.GONE, visibility(a, R.id.adView));
            assertEquals(network, View.VISIBLE, visibility(a, R.id.shimmerNative));

            List<String> heard = listen(a);
            a.adManager.showRewardedAd();
            // No rewarded ad is loaded, so AdManager reports the failure straight away, before any
            // wait.
            assertEquals(network, List.of("failed"), heard);

            Intent next = new Intent(a, InstructionActivity.class);
            a.adManager.showInterstitialAd(next, false);
            Wait.idle(1500);
            // The interstitial flow adds no rewarded event, so the list still holds only the
            // earlier failure.
            assertEquals(network, List.of("failed"), heard);
            assertNotNull(network, shadowOf(a).getNextStartedActivity());
            // A null second poll shows that the intent started exactly once.
            assertNull(network + " started the intent twice", shadowOf(a).getNextStartedActivity());
            // The slide timer is cancelled inside the loop so it leaves no task on the looper for
            // the check below.
            a.timer.cancel();
            Wait.idle(500);
            // A zero next-task time means nothing is left scheduled on the main looper, so no load
            // or retry is still pending.
            assertEquals(network + " still loads", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        }
    }

    @Test
    public void noNetworkLoadsNothingFailsTheRewardAndStartsTheIntentAtOnce() {
        // "none" matches no case in AdManager's switch, so every manager stays null.
        DetailActivity a = open("none", true);
        Wait.idle(1500);
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.adView)).getChildCount());
        assertEquals(View.VISIBLE, visibility(a, R.id.shimmerBanner));
        assertEquals(View.GONE, visibility(a, R.id.native_view));
        assertEquals(View.GONE, visibility(a, R.id.native_ad_layout));

        List<String> heard = listen(a);
        a.adManager.showRewardedAd();
        assertEquals(List.of("failed"), heard);

        Intent next = new Intent(a, InstructionActivity.class);
        // With no network the intent starts at once and finish is honoured, so no wait and no
        // dialog are needed.
        a.adManager.showInterstitialAd(next, true);
        assertEquals(next.getComponent(), shadowOf(a).getNextStartedActivity().getComponent());
        assertTrue(a.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
