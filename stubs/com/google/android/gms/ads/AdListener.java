// Stand-in for the Google Mobile Ads SDK: AdListener, load events with empty default bodies.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
