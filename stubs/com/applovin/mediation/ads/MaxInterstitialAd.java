// Stand-in for AppLovin MAX: MaxInterstitialAd, loads and shows once per load, answering on the main thread.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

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
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adUnitId == null || adUnitId.isEmpty() || adUnitId.equals("0")) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError("Invalid ad unit id: " + adUnitId));
            } else {
                loadedAd = new MaxAd() {
                };
                if (listener != null) listener.onAdLoaded(loadedAd);
            }
        }, 200);
    }

    /** A shown ad is used up: isReady is false again before onAdHidden runs. */
    public void showAd() {
        final MaxAd ad = loadedAd;
        loadedAd = null;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (ad == null) {
                if (listener != null) listener.onAdDisplayFailed(null, new MaxError("No ad is loaded for ad unit id: " + adUnitId));
                return;
            }
            if (listener != null) listener.onAdDisplayed(ad);
            if (listener != null) listener.onAdHidden(ad);
        }, 200);
    }
}
