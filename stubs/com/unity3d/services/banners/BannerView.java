// Stand-in for the Unity Ads SDK: BannerView, a plain empty banner view whose load answers on the main thread.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

import com.unity3d.ads.UnityAds;

import standin.StandIn;

public class BannerView extends FrameLayout {
    private final String placementId;
    private IListener listener;
    private boolean destroyed;

    /**
     * The size is ignored here, while Unity's BannerView keeps it for its layout.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /** Fails when UnityAds has no valid game id or the placement id is null, empty or "0". */
    public void load() {
        // Makes no ad request and answers after 200 ms, unlike Unity's load, which fetches an ad.
        StandIn.later(() -> {
            if (destroyed || listener == null) return;
            if (!UnityAds.isInitialized()) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("Unity Ads was not initialized with a valid game id"));
            } else if (StandIn.refused(placementId)) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("Invalid placement id: " + placementId));
            } else {
                listener.onBannerLoaded(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
