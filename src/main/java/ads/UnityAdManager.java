/*
 * Wraps Unity Ads for one activity: a banner in the adView container with a shimmer placeholder,
 * full-screen ads loaded and shown by placement, and an interstitial flow. Results of full-screen
 * ads are forwarded to a UnityRewardCallback. The interstitial flow opens the AdFlowHelper dialog,
 * and on its dismissal DismissCallbackHandler starts the intent and shows the ad. The SDK is
 * initialized only if it is not already, with test mode off and both outcomes ignored. preloadAd
 * records its result in a private flag, and preloadAdWithCallback reports to the listener.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ppsspp.roms.downloader.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import callbacks.UnityRewardCallback;
import dialogs.AdFlowHelper;

public class UnityAdManager {
	private BannerView bannerView;
	private UnityRewardCallback listener;
	private RelativeLayout adContainer, shimmerContainer;
	private AdFlowHelper helper;
	private final Activity activity;
	/**
	 * True after the latest preloadAd succeeds and false after it fails; it starts false.
	 */
	private boolean loaded = false;
	/**
	 * Reset on each successful load. Trace: a first failure flips it to true and retries, a second
	 * failure flips it to false and stops.
	 */
	private boolean bannerRetrying = false;

	public UnityAdManager(final Activity activity, String unityId) {
		this.activity = activity;
		helper = new AdFlowHelper(activity);
		if (!UnityAds.isInitialized()) {
			// The false argument turns off test mode.
			UnityAds.initialize(activity.getApplicationContext(), unityId, false, new IUnityAdsInitializationListener() {
				@Override
				public void onInitializationComplete() {
				}

				@Override
				public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
				}
			});
		}
	}

	public void loadBanner(final String placement) {
		// Looked up on every call, including the retry from onBannerFailedToLoad.
		adContainer = activity.findViewById(R.id.adView);
		shimmerContainer = activity.findViewById(R.id.shimmerBanner);

		destroyBanner();
		// The banner size is computed from the device context, not fixed.
		bannerView = new BannerView(activity, placement, UnityBannerSize.getDynamicSize(activity.getApplicationContext()));
		bannerView.setListener(new BannerView.IListener() {
			@Override
			public void onBannerLoaded(BannerView bannerAdView) {
				bannerRetrying = false;
				try {
					// Exceptions are dropped, so a layout without the containers leaves the loaded
					// banner unattached.
					attachBanner();
				} catch (Exception ignore) {
				}
			}

			@Override
			public void onBannerClick(BannerView bannerView) {
			}

			@Override
			public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
				// This destroys the current banner, then starts one fresh load with a new
				// BannerView. A failed retry stops there; the next loadBanner call tries again.
				if (bannerView != null) bannerView.destroy();
				setBannerVisible(false);
				// Retry once with the same placement
				bannerRetrying = !bannerRetrying;
				if (bannerRetrying) loadBanner(placement);
			}

			@Override
			public void onBannerLeftApplication(BannerView bannerView) {
			}
		});
		bannerView.load();
	}

	private void setBannerVisible(boolean isVisible) {
		if (isVisible) {
			shimmerContainer.setVisibility(View.GONE);
			adContainer.setVisibility(View.VISIBLE);
		} else {
			shimmerContainer.setVisibility(View.VISIBLE);
			adContainer.setVisibility(View.GONE);
		}
	}

	public void destroyBanner() {
		if (bannerView != null) bannerView.destroy();
	}

	/**
	 * Detaches the banner from any previous parent before adding it, since a view can have only
	 * one parent.
	 */
	private void attachBanner() {
		if (bannerView != null) {
			if (bannerView.getParent() != null) {
				((ViewGroup) bannerView.getParent()).removeView(bannerView);
			}
			setBannerVisible(true);
			adContainer.removeAllViews();
			adContainer.addView(bannerView);
			adContainer.invalidate();
		}
	}

	/**
	 * Outcome only updates the loaded flag; no listener is told.
	 */
	public void preloadAd(String placement) {
		UnityAds.load(placement, new IUnityAdsLoadListener() {
			@Override
			public void onUnityAdsAdLoaded(String placementId) {
				loaded = true;
			}

			@Override
			public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
				loaded = false;
			}
		});
	}

	public void preloadAdWithCallback(String placement) {
		UnityAds.load(placement, new IUnityAdsLoadListener() {
			@Override
			public void onUnityAdsAdLoaded(String placementId) {
				// The listener is read when the event fires, so setListener may be called after
				// loading starts.
				if (listener != null) listener.onLoaded();
			}

			@Override
			public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
				if (listener != null) listener.onError(message);
			}
		});
	}

	public void setListener(UnityRewardCallback listener) {
		this.listener = listener;
	}

	public void hideDialog() {
		if (helper == null) return;
		if (helper.isShowing()) {
			helper.dismiss();
		}
	}

	/**
	 * UnityAds.show exceptions are dropped, so no listener method runs in that case.
	 */
	public void showAd(String placement) {
		try {
			UnityAds.show(activity, placement, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
				@Override
				public void onUnityAdsShowFailure(String placementID, UnityAds.UnityAdsShowError error, String message) {
					if (listener != null) listener.onError(message);
				}

				@Override
				public void onUnityAdsShowStart(String placementID) {
				}

				@Override
				public void onUnityAdsShowClick(String placementID) {
				}

				@Override
				public void onUnityAdsShowComplete(String placementID, UnityAds.UnityAdsShowCompletionState state) {
					// Only COMPLETED counts as a reward; any other completion state, such as a
					// skip, reports onClosed.
					if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
						if (listener != null) listener.onCompleted();
					} else {
						if (listener != null) listener.onClosed();
					}
				}
			});
		} catch (Exception ignore) {
		}
	}

	/**
	 * Unlike the Audience Network path, this does not check that an ad is loaded. If start or
	 * setCallback throws, the exception is dropped and this call never launches the intent.
	 */
	public void showInterstitialThen(String placement, Intent intent, boolean finish) {
		try {
			helper.start();
			helper.setCallback(new DismissCallbackHandler(this, intent, finish, placement));
		} catch (Exception ignore) {
		}
	}

	/**
	 * Static package-level accessor, so DismissCallbackHandler can reach the private activity.
	 */
	static Activity getActivity(UnityAdManager unityAdManager) {
		return unityAdManager.activity;
	}
}
