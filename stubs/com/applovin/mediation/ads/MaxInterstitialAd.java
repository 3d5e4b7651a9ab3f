// Stand-in for AppLovin MAX: MaxInterstitialAd, loads and shows once per load, answering on the main thread.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import standin.StandIn;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd loadedAd;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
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
            // Hidden fires at once, not when a user closes the ad.
            if (listener != null) listener.onAdHidden(ad);
        });
    }
}
