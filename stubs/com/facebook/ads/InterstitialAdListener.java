// Stand-in for the Audience Network SDK: InterstitialAdListener, interstitial display events.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
