// Stand-in for the Audience Network SDK: NativeAdBase, loads a native ad and hands the ad itself to the listener on the main thread.
package com.facebook.ads;

import android.content.Context;

import standin.StandIn;

public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private boolean destroyed;

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener listener = config.listener;
        StandIn.later(() -> {
            if (destroyed || listener == null) return;
            if (StandIn.refused(placementId)) {
                listener.onError(this, new AdError("Invalid placement id: " + placementId));
            } else {
                listener.onAdLoaded(this);
            }
        });
    }

    /**
     * Empty here, whereas the real method detaches the ad from the views it was registered with.
     */
    public void unregisterView() {
    }

    public void destroy() {
        destroyed = true;
    }

    public enum MediaCacheFlag {
        ALL
    }

    public static final class NativeLoadAdConfig {
        private final NativeAdListener listener;

        private NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The flag is ignored, and onMediaDownloaded is never sent.
         */
        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }
}
