// Stand-in for the Audience Network SDK: NativeAd, a native ad for one placement.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
