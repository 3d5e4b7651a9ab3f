// Stand-in for the Audience Network SDK: InterstitialAd, loads and shows once per load, answering on the main thread.
package com.facebook.ads;

import android.content.Context;

import standin.StandIn;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Loads again with the listener of the last config given. */
    public void loadAd() {
        StandIn.later(() -> {
            if (StandIn.refused(placementId)) {
                loaded = false;
                if (listener != null) listener.onError(this, new AdError("Invalid placement id: " + placementId));
            } else {
                loaded = true;
                if (listener != null) listener.onAdLoaded(this);
            }
        });
    }

    public void loadAd(InterstitialAdLoadConfig config) {
        listener = config.listener;
        loadAd();
    }

    /** Does nothing and returns false when no ad is loaded; a shown ad is used up. */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        StandIn.later(() -> {
            // Displayed and dismissed arrive back to back with no onLoggingImpression, whereas the
            // real ad stays on screen until the user closes it.
            if (listener != null) listener.onInterstitialDisplayed(this);
            if (listener != null) listener.onInterstitialDismissed(this);
        });
        return true;
    }

    public static final class InterstitialAdLoadConfig {
        private final InterstitialAdListener listener;

        private InterstitialAdLoadConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoadConfig build() {
            return new InterstitialAdLoadConfig(listener);
        }
    }
}
