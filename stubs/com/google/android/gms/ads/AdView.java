// Stand-in for the Google Mobile Ads SDK: AdView, a plain empty banner view whose load answers on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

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
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (destroyed || adListener == null) return;
            if (unitId == null || unitId.isEmpty() || unitId.equals("0")) {
                adListener.onAdFailedToLoad(new LoadAdError("Invalid ad unit id: " + unitId));
            } else {
                adListener.onAdLoaded();
            }
        }, 200);
    }

    public void destroy() {
        destroyed = true;
    }
}
