package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Tracks the lifetime of a shown interstitial, which can only be shown once.
 */
public class InterstitialContentCallback extends FullScreenContentCallback {

    public final InterstitialLoadCallback loadCallback;

    public InterstitialContentCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        // Clearing first makes showInterstitialThen skip ads until the reload completes.
        loadCallback.manager.setInterstitialAd(loadCallback.manager, null);
        loadCallback.manager.loadInterstitial(loadCallback.adUnitId);
    }

    /**
     * No reload follows a failed show. The manager holds no interstitial until loadInterstitial is
     * called again.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (loadCallback.manager.getNativeListener(loadCallback.manager) != null) {
            loadCallback.manager.getNativeListener(loadCallback.manager).onAdFailed();
        }

        loadCallback.manager.setInterstitialAd(loadCallback.manager, null);
    }
}
