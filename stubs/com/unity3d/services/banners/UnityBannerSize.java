// Stand-in for the Unity Ads SDK: UnityBannerSize, a banner size in dp.
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {
    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static UnityBannerSize getDynamicSize(Context context) {
        // Always 320x50 here, while Unity's picks a size from the screen width.
        return new UnityBannerSize(320, 50);
    }
}
