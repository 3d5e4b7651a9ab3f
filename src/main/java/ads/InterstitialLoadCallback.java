/*
 * Receives the result of AdMobManager.loadInterstitial. On success it stores the ad and marks the
 * manager loaded. On failure it marks it not loaded, notifies nativeListener if set, and clears
 * the stored ad.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdMobManager manager;
    public final String adUnitId;

    public InterstitialLoadCallback(AdMobManager manager, String adUnitId) {
        this.manager = manager;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        AdMobManager.setInterstitialAd(manager, ad);
        AdMobManager.setInterstitialLoaded(manager, true);

        // Passing this object lets the content callback reach the manager and unit id when it
        // reloads.
        ad.setFullScreenContentCallback(new InterstitialContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        AdMobManager.setInterstitialLoaded(manager, false);

        if (AdMobManager.getNativeListener(manager) != null) {
            AdMobManager.getNativeListener(manager).onAdFailed();
        }
        AdMobManager.setInterstitialAd(manager, null);
    }
}
