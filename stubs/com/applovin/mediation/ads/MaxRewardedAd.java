// Stand-in for AppLovin MAX: MaxRewardedAd, one object per ad unit id; loads and shows once per load on the main thread.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAd loadedAd;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        StandIn.later(() -> {
            if (StandIn.refused(adUnitId)) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError("Invalid ad unit id: " + adUnitId));
            } else {
                loadedAd = new MaxAd() {
                };
                if (listener != null) listener.onAdLoaded(loadedAd);
            }
        });
    }

    /** A shown ad is used up: isReady is false again before onAdHidden runs. */
    public void showAd() {
        final MaxAd ad = loadedAd;
        loadedAd = null;
        StandIn.later(() -> {
            if (ad == null) {
                if (listener != null) listener.onAdDisplayFailed(null, new MaxError("No ad is loaded for ad unit id: " + adUnitId));
                return;
            }
            if (listener != null) listener.onAdDisplayed(ad);
            // All events run back to back in one task; in the real SDK they follow playback and
            // hiding waits for the user.
            if (listener != null) listener.onRewardedVideoStarted(ad);
            if (listener != null) listener.onRewardedVideoCompleted(ad);
            if (listener != null) listener.onUserRewarded(ad, new MaxReward() {
            });
            if (listener != null) listener.onAdHidden(ad);
        });
    }
}
