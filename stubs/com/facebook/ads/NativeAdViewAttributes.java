// Stand-in for the Audience Network SDK: NativeAdViewAttributes, button colours for NativeAdView.render.
package com.facebook.ads;

import android.content.Context;

/**
 * Colours set here are only stored, and render never applies them.
 */
public class NativeAdViewAttributes {
    private int buttonColor;
    private int buttonBorderColor;
    private int buttonTextColor;

    public NativeAdViewAttributes(Context context) {
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        buttonColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonBorderColor(int color) {
        buttonBorderColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        buttonTextColor = color;
        return this;
    }
}
