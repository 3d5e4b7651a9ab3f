// Stand-in for the Audience Network SDK: RewardedVideoAd, loads and shows once per load, answering on the main thread.
package com.facebook.ads;

import android.content.Context;

import standin.StandIn;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd(RewardedVideoAdLoadConfig config) {
        listener = config.listener;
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

    /** Does nothing and returns false when no ad is loaded; a shown ad is used up. */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        StandIn.later(() -> {
            // Impression, completion and close always arrive together here, whereas in the real
            // SDK closing early means completion never comes.
            if (listener != null) listener.onLoggingImpression(this);
            if (listener != null) listener.onRewardedVideoCompleted();
            if (listener != null) listener.onRewardedVideoClosed();
        });
        return true;
    }

    public static final class RewardedVideoAdLoadConfig {
        private final RewardedVideoAdListener listener;

        private RewardedVideoAdLoadConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoAdLoadConfig build() {
            return new RewardedVideoAdLoadConfig(listener);
        }
    }
}
