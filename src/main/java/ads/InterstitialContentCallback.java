/*
 * Full-screen callback attached to each loaded AdMob interstitial. After dismissal it clears the
 * manager's stored ad and requests a fresh one for the same unit. After a show failure it notifies
 * nativeListener and clears the ad without reloading.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialContentCallback extends FullScreenContentCallback {

    public final InterstitialLoadCallback loadCallback;

    public InterstitialContentCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        AdMobManager.setInterstitialAd(loadCallback.manager, null);
        // Reuses the manager and unit id held by the load callback.
        loadCallback.manager.loadInterstitial(loadCallback.adUnitId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (AdMobManager.getNativeListener(loadCallback.manager) != null) {
            AdMobManager.getNativeListener(loadCallback.manager).onAdFailed();
        }

        AdMobManager.setInterstitialAd(loadCallback.manager, null);
    }
}
