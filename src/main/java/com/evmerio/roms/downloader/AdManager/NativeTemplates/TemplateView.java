/*
 * A FrameLayout that builds its own views in code: a vertical column of a headline, a body and a
 * call-to-action button. setNativeAd() keeps the ad and copies its three texts into those views.
 * applyStyles() sets the text and button colours and ignores the NativeStyle it is given.
 */
package com.evmerio.roms.downloader.AdManager.NativeTemplates;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import templates.NativeStyle;

/**
 * Shows a native ad in the slot native_view: its headline, its body and its call to action.
 */
public class TemplateView extends FrameLayout {
    public final TextView headline;
    public final TextView body;
    public final Button callToAction;
    public NativeAd nativeAd;

    /**
     * No layout is inflated, so the three fields are set here in the constructor and never
     * replaced.
     */
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headline = new TextView(context);
        body = new TextView(context);
        callToAction = new Button(context);
        column.addView(headline);
        column.addView(body);
        column.addView(callToAction);
        addView(column);
    }

    /**
     * A textColor of -1 keeps the text colours as they are.
     */
    public void applyStyles(NativeStyle style, int textColor, int buttonColor) {
        if (textColor != -1) {
            headline.setTextColor(textColor);
            body.setTextColor(textColor);
        }
        // The button tint is always applied, whatever textColor is.
        callToAction.setBackgroundTintList(ColorStateList.valueOf(buttonColor));
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        headline.setText(ad.getHeadline());
        body.setText(ad.getBody());
        callToAction.setText(ad.getCallToAction());
    }
}
