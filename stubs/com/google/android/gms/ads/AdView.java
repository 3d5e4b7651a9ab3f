// Stand-in for the Google Mobile Ads SDK: AdView, a plain empty banner view whose load answers on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is stored but never used, and the view stays empty.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener is read when the answer runs, so one set after loadAd still hears it. */
    public void loadAd(AdRequest request) {
        final String unitId = adUnitId;
        StandIn.later(() -> {
            if (destroyed || adListener == null) return;
            if (StandIn.refused(unitId)) {
                adListener.onAdFailedToLoad(new LoadAdError("Invalid ad unit id: " + unitId));
            } else {
                adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
