// Stand-in for AppLovin MAX: MaxAdView, a plain empty banner view whose load answers on the main thread.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import standin.StandIn;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores every parameter; the real view applies its extra parameters.
     */
    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        StandIn.later(() -> {
            if (destroyed || listener == null) return;
            if (StandIn.refused(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError("Invalid ad unit id: " + adUnitId));
            } else {
                listener.onAdLoaded(new MaxAd() {
                });
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
