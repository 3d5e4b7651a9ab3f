// Stand-in for AppLovin MAX: MaxNativeAdView, a plain view holding a main view, an options group and an empty button.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class MaxNativeAdView extends FrameLayout {
    private final LinearLayout mainView;
    private final FrameLayout optionsContentViewGroup;
    private final Button callToActionButton;

    public MaxNativeAdView(Context context) {
        super(context);
        mainView = new LinearLayout(context);
        mainView.setOrientation(LinearLayout.VERTICAL);
        optionsContentViewGroup = new FrameLayout(context);
        callToActionButton = new Button(context);
        mainView.addView(optionsContentViewGroup);
        mainView.addView(callToActionButton);
        addView(mainView);
    }

    /**
     * Always an empty button; the real view shows the ad's call-to-action text.
     */
    public Button getCallToActionButton() {
        return callToActionButton;
    }

    public View getMainView() {
        return mainView;
    }

    public ViewGroup getOptionsContentViewGroup() {
        return optionsContentViewGroup;
    }
}
