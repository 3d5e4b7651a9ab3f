/*
 * Picks one ad network when constructed, from the stored AdNetwork value lower-cased with the root
 * locale, and builds only that network's manager, leaving the other three fields null. Every
 * public method then calls whichever manager is non-null, passing the slot id read from
 * AdConfigPrefs at call time. Rewarded events from all four managers go through one RewardEvents
 * object, which keeps rewardedReady and rewardedShowing and forwards to rewardListener. The
 * listener can be set at any time; events that arrive while it is null are dropped.
 */
package ads;

import android.app.Activity;
import android.content.Intent;

import java.util.Locale;

import app.config.AdConfigPrefs;
import callbacks.UnityRewardCallback;
import listeners.RewardAdListener;
import listeners.RewardedCallback;
import listeners.RewardedListener;

/**
 * Runs the ad slots of one screen on the network that the config names (AdConfigPrefs'
 * AdNetwork: AdMob, Applovin, Facebook or Unity, case ignored), with the ids stored beside it.
 * Any other value means no ads: loads do nothing, a rewarded show fails through the listener and
 * an interstitial with an intent just starts it.
 */
public class AdManager {
    /**
     * Passed to each manager, and used to start the intent when no network is chosen.
     */
    public final Activity activity;
    public final AdConfigPrefs prefs;
    public AdMobManager adMob;
    public AppLovinAdManager appLovin;
    public FacebookAdManager facebook;
    public UnityAdManager unity;
    public RewardAdListener rewardListener;
    /**
     * Set by a load event and cleared by each reload and each show, so one loaded ad serves one
     * show.
     */
    public boolean rewardedReady;
    /**
     * True from a show until its close or error; it lets onAdError tell a failed show apart from a
     * failed load.
     */
    public boolean rewardedShowing;

    public AdManager(Activity activity) {
        this.activity = activity;
        prefs = new AdConfigPrefs(activity.getApplicationContext());
        RewardEvents events = new RewardEvents();
        // The root locale keeps the lower-casing independent of the device language, so "AdMob"
        // becomes "admob" on every device.
        switch (prefs.getAdNetwork().toLowerCase(Locale.ROOT)) {
            case "admob":
                adMob = new AdMobManager(activity);
                adMob.setRewardedListener(events);
                break;
            case "applovin":
                appLovin = new AppLovinAdManager(activity);
                appLovin.setListener(events);
                break;
            case "facebook":
                facebook = new FacebookAdManager(activity);
                facebook.setListener(events);
                break;
            case "unity":
                unity = new UnityAdManager(activity, prefs.getUnityGameId());
                unity.setListener(events);
                break;
            // An unknown value leaves all four managers null, so every later method skips them.
            default:
                break;
        }
    }

    /**
     * Each network's rewarded events, handed to rewardListener: loaded marks the ad ready, an
     * error during a show is a failure, completed is the reward. A failed load is told by the
     * next show, which finds nothing ready.
     */
    private class RewardEvents implements RewardedListener, maxlisteners.RewardedListener, RewardedCallback, UnityRewardCallback {
        @Override
        public void onAdLoaded() {
            rewardedReady = true;
        }

        @Override
        public void onLoaded() {
            rewardedReady = true;
        }

        @Override
        public void onAdError(String error) {
            // A load error while no show is in progress only clears the flag; rewardedReady stays
            // false, so the next showRewardedAd reports the failure.
            if (rewardedShowing && rewardListener != null) rewardListener.onAdFailed(error);
            rewardedShowing = false;
        }

        @Override
        public void onError(String error) {
            onAdError(error);
        }

        @Override
        public void onRewardEarned() {
            if (rewardListener != null) rewardListener.onRewardEarned();
        }

        /** A completed Unity placement has closed too: Unity tells nothing more. */
        @Override
        public void onCompleted() {
            onRewardEarned();
            // onCompleted also comes from FacebookAdManager's RewardedCallback; the unity check
            // limits the synthesised close to the Unity case, so the Facebook path closes only
            // when onClosed arrives.
            if (unity != null) onAdClosed();
        }

        @Override
        public void onAdClosed() {
            rewardedShowing = false;
            if (rewardListener != null) rewardListener.onAdClosed();
        }

        @Override
        public void onClosed() {
            onAdClosed();
        }
    }

    /** The interstitial and the rewarded ad. */
    public void loadAds() {
        loadInterstitial();
        reloadRewardedAd();
    }

    private void loadInterstitial() {
        if (adMob != null) adMob.loadInterstitial(prefs.getAdMobInterstitial());
        if (appLovin != null) appLovin.loadInterstitial(prefs.getApplovinInterstitial());
        if (facebook != null) facebook.loadInterstitial(prefs.getFacebookInterstitial());
        if (unity != null) unity.preloadAd(prefs.getUnityInterstitial());
    }

    public void reloadRewardedAd() {
        // Cleared before the loads start, so a show between now and the next load event fails
        // instead of going ahead.
        rewardedReady = false;
        if (adMob != null) adMob.loadRewardedAd(prefs.getAdMobReward());
        if (appLovin != null) appLovin.loadRewardedAd(prefs.getApplovinReward());
        if (facebook != null) facebook.loadRewardedVideo(prefs.getFacebookReward());
        if (unity != null) unity.preloadAdWithCallback(prefs.getUnityReward());
    }

    /** The banner and the interstitial, since Main's list tap shows one. */
    public void resume() {
        // The interstitial is requested again on every resume, not only by loadAds().
        resumeAds();
        loadInterstitial();
    }

    /** The banner. */
    public void resumeAds() {
        if (adMob != null) adMob.loadBanner(prefs.getAdMobBanner());
        if (appLovin != null) appLovin.loadBanner(prefs.getApplovinBanner());
        if (facebook != null) facebook.loadBanner(prefs.getFacebookBanner());
        if (unity != null) unity.loadBanner(prefs.getUnityBanner());
    }

    /** The native ad; Unity has none. */
    public void refreshAds() {
        if (adMob != null) adMob.loadNativeAd(prefs.getAdMobNative());
        if (appLovin != null) appLovin.loadNativeAd(prefs.getApplovinNative());
        if (facebook != null) facebook.loadNativeAd(prefs.getFacebookNative());
    }

    /**
     * A Unity placement is loaded again before each show, since a shown one is used up.
     */
    public void showInterstitialAd(Intent intent, boolean finish) {
        // The constructor sets at most one manager, so at most one branch runs, and the intent and
        // finish flag go to that manager.
        if (adMob != null) {
            adMob.showInterstitialThen(intent, finish);
        } else if (appLovin != null) {
            appLovin.showInterstitialThen(intent, finish);
        } else if (facebook != null) {
            facebook.showInterstitialThen(intent, finish);
        } else if (unity != null) {
            unity.preloadAd(prefs.getUnityInterstitial());
            unity.showInterstitialThen(prefs.getUnityInterstitial(), intent, finish);
        } else if (intent != null) {
            activity.startActivity(intent);
            if (finish) activity.finish();
        }
    }

    /**
     * With no rewarded ad loaded the listener hears the failure and a new load starts.
     */
    public void showRewardedAd() {
        // Example: a load error leaves rewardedReady false, so this branch reports the failure and
        // requests a new ad; the caller must call showRewardedAd again later.
        if (!rewardedReady) {
            if (rewardListener != null) rewardListener.onAdFailed("The rewarded ad is not loaded");
            reloadRewardedAd();
            return;
        }
        // Both flags are set before the network call, so an error event raised during the show is
        // forwarded as a failure.
        rewardedReady = false;
        rewardedShowing = true;
        if (rewardListener != null) rewardListener.onAdStarted();
        if (adMob != null) adMob.showRewardedAd();
        if (appLovin != null) appLovin.showRewardedAd();
        if (facebook != null) facebook.showRewardedVideo();
        if (unity != null) unity.showAd(prefs.getUnityReward());
    }

    public void setRewardListener(RewardAdListener listener) {
        rewardListener = listener;
    }

    /** Dismisses the loading dialog. */
    public void release() {
        if (adMob != null) adMob.dismissDialog();
        if (appLovin != null) appLovin.dismissDialog();
        if (facebook != null) facebook.hideDialog();
        if (unity != null) unity.hideDialog();
    }

    /** Destroys the native ad. */
    public void clear() {
        if (adMob != null && adMob.nativeAd != null) adMob.nativeAd.destroy();
        if (appLovin != null) appLovin.destroyNativeAd();
        if (facebook != null) facebook.destroyNativeAd();
    }

    /** Destroys the banner. */
    public void destroy() {
        if (adMob != null) adMob.destroyBanner();
        if (appLovin != null && appLovin.bannerView != null) appLovin.bannerView.destroy();
        if (facebook != null) facebook.destroyBanner();
        if (unity != null) unity.destroyBanner();
    }
}
