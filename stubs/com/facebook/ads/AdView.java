// Stand-in for the Audience Network SDK: AdView, a plain empty banner view whose load answers on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private boolean destroyed;

    /**
     * The ad size is ignored and the view stays empty, whereas the real AdView renders the banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    /**
     * Only onAdLoaded or onError is sent here, never impression or click events.
     */
    public void loadAd(AdViewLoadConfig config) {
        final AdListener listener = config.listener;
        StandIn.later(() -> {
            if (destroyed || listener == null) return;
            if (StandIn.refused(placementId)) {
                listener.onError(this, new AdError("Invalid placement id: " + placementId));
            } else {
                listener.onAdLoaded(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public static final class AdViewLoadConfig {
        private final AdListener listener;

        private AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
