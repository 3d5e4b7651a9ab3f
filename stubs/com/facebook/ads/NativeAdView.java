// Stand-in for the Audience Network SDK: NativeAdView, renders a native ad as a plain empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView {
    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd, NativeAdViewAttributes attributes) {
        // Returns an empty view that ignores the ad and the attributes.
        return new FrameLayout(context);
    }
}
