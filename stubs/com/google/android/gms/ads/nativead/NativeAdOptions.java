// Stand-in for the Google Mobile Ads SDK: NativeAdOptions, options passed to AdLoader.
package com.google.android.gms.ads.nativead;

/**
 * Unlike the Mobile Ads SDK class, this stub has no getters and defines only the top-right
 * AdChoices constant.
 */
public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private final boolean requestCustomMuteThisAd;
    private final int adChoicesPlacement;

    private NativeAdOptions(boolean requestCustomMuteThisAd, int adChoicesPlacement) {
        this.requestCustomMuteThisAd = requestCustomMuteThisAd;
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public static final class Builder {
        private boolean requestCustomMuteThisAd;
        private int adChoicesPlacement = ADCHOICES_TOP_RIGHT;

        public Builder setRequestCustomMuteThisAd(boolean request) {
            requestCustomMuteThisAd = request;
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            adChoicesPlacement = placement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(requestCustomMuteThisAd, adChoicesPlacement);
        }
    }
}
