/*
 * Wraps Audience Network ads for one activity: a banner, an interstitial, a rewarded video and
 * native ads. The banner goes into the adView container, and a shimmer placeholder is swapped out
 * when it loads. The interstitial sits behind the AdFlowHelper dialog. Rewarded-video events are
 * forwarded to a RewardedCallback. Native ads are rendered into a fixed-height layout. A load call
 * must come before the matching show call, and each new load replaces the ad held in its field.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.ppsspp.roms.downloader.R;

import dialogs.AdFlowHelper;
import listeners.RewardedCallback;

public class FacebookAdManager {
	/**
	 * SDK objects are built with the application context; this activity is used to find views,
	 * start intents and reach resources.
	 */
	private final Activity activity;

	AdView bannerAdView;
	InterstitialAd interstitialAd;
	private RewardedVideoAd rewardedVideoAd;
	private NativeAd nativeAd;
	/**
	 * Read when each rewarded event fires, so it can be set before or after loadRewardedVideo;
	 * while it is null, events are dropped.
	 */
	RewardedCallback listener;
	/**
	 * Looked up in loadBanner; setBannerVisible and attachBanner use them without null checks, so
	 * loadBanner must run first.
	 */
	private RelativeLayout adContainer, shimmerContainer;
	private final AdFlowHelper helper;
	public FacebookAdManager(Activity activity) {
		this.activity = activity;
		helper = new AdFlowHelper(activity);
		// Initializes the SDK only on the first manager created for the process; later managers
		// reuse it.
		if (!AudienceNetworkAds.isInitialized(activity.getApplicationContext())) {
			AudienceNetworkAds.initialize(activity.getApplicationContext());
		}
	}

	public void loadBanner(String placement) {
		// The layout must hold both the adView and shimmerBanner ids, or the listener callbacks
		// below will dereference null.
		adContainer = activity.findViewById(R.id.adView);
		shimmerContainer = activity.findViewById(R.id.shimmerBanner);

		// Destroys the previous banner before the field is pointed at the new one. On the first
		// call the field is null and nothing happens.
		destroyBanner();
		bannerAdView = new AdView(activity.getApplicationContext(), placement, AdSize.BANNER_HEIGHT_50);
		AdView.AdViewLoadConfig loadAdConfig = bannerAdView.buildLoadAdConfig()
		.withAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				// On failure the shimmer placeholder stays on screen and the ad container is
				// hidden.
				setBannerVisible(false);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				attachBanner();
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		})
		.build();
		bannerAdView.loadAd(loadAdConfig);
	}

	/**
	 * Removes the banner from any old parent first, because Android lets a view have only one
	 * parent and addView would throw. Any exception here is dropped, leaving the previous
	 * visibility as it was.
	 */
	private void attachBanner() {
		try {
			if (bannerAdView != null) {
				if (bannerAdView.getParent() != null) {
					((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
				}
				setBannerVisible(true);
				adContainer.removeAllViews();
				adContainer.addView(bannerAdView);
				adContainer.invalidate();
			}
		} catch (Exception ignore) {

		}
	}

	public void destroyBanner() {
		// The field keeps the destroyed instance; loadBanner overwrites it right after calling
		// this.
		if (bannerAdView != null) bannerAdView.destroy();
	}

	public void loadInterstitial(String placement) {
		// Each call builds a new instance, and the field drops the previous one.
		interstitialAd = new InterstitialAd(activity.getApplicationContext(), placement);
		InterstitialAd.InterstitialAdLoadConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
		.withAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Reloads the same instance as soon as it closes, so the next showInterstitialThen
				// finds a loaded ad.
				interstitialAd.loadAd();
			}

			@Override
			public void onError(Ad ad, AdError error) {

			}

			@Override
			public void onAdLoaded(Ad ad) {

			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		})
		.build();
		interstitialAd.loadAd(loadAdConfig);
	}

	/**
	 * If no ad is loaded, the intent starts at once and no dialog appears. Otherwise the intent
	 * waits for the helper's dismissal callback. A null intent only shows the ad.
	 */
	public void showInterstitialThen(final Intent intent, final boolean finish) {
		if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
			if (intent != null) {
				activity.startActivity(intent);
				if (finish) activity.finish();
			}
			return;
		}

		helper.start();

		helper.setCallback(new AdFlowHelper.FlowCallback() {
			@Override
			public void onDismissed() {
				if (intent != null) {
					activity.startActivity(intent);
					if (finish) activity.finish();
				}
				// Runs after startActivity and finish, in that order.
				interstitialAd.show();
			}
		});
	}

	public void loadRewardedVideo(String placement) {
		// A new instance per call; showRewardedVideo works only on the latest one.
		rewardedVideoAd = new RewardedVideoAd(activity.getApplicationContext(), placement);
		RewardedVideoAd.RewardedVideoAdLoadConfig loadAdConfig = rewardedVideoAd.buildLoadAdConfig()
		.withAdListener(new RewardedVideoAdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				if (listener != null) listener.onError(error.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				if (listener != null) listener.onLoaded();
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onRewardedVideoCompleted() {
				if (listener != null) listener.onCompleted();
			}

			@Override
			public void onRewardedVideoClosed() {
				if (listener != null) listener.onClosed();
			}
		})
		.build();
		rewardedVideoAd.loadAd(loadAdConfig);
	}

	public void showRewardedVideo() {
		// Does nothing if nothing has loaded; no callback tells the caller.
		if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) rewardedVideoAd.show();
	}

	/**
	 * True hides the placeholder and shows the ad; false does the reverse.
	 */
	private void setBannerVisible(boolean isVisible) {
		if (isVisible) {
			shimmerContainer.setVisibility(View.GONE);
			adContainer.setVisibility(View.VISIBLE);
		} else {
			shimmerContainer.setVisibility(View.VISIBLE);
			adContainer.setVisibility(View.GONE);
		}
	}

	public void setListener(RewardedCallback listener) {
		this.listener = listener;
	}

	public void hideDialog() {
		if (helper == null) return;
		// Dismisses only a dialog that is showing.
		if (helper.isShowing()) {
			helper.dismiss();
		}
	}

	public void loadNativeAd(String placement) {
		// This local shadows the banner's shimmerContainer field, so the banner placeholder is
		// untouched.
		final RelativeLayout shimmerContainer = activity.findViewById(R.id.shimmerNative);
		final FrameLayout nativeAdLayout = activity.findViewById(R.id.native_ad_layout);
		// The placeholder stays until onAdLoaded swaps it out; onError leaves it visible.
		shimmerContainer.setVisibility(View.VISIBLE);
		nativeAdLayout.setVisibility(View.GONE);
		// The field now points at this request. A callback from an earlier request fails the
		// identity check in onAdLoaded and is ignored.
		nativeAd = new com.facebook.ads.NativeAd(activity.getApplicationContext(), placement);
		NativeAdBase.NativeAdLoadConfigBuilder loadAdConfig = nativeAd.buildLoadAdConfig()
		.withAdListener(new NativeAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Also returns after destroyNativeAd, because that sets the field to null.
				if (nativeAd == null || nativeAd != ad) {
					return;
				}
				// Clears any view registered by an earlier render before a new view is built.
				nativeAd.unregisterView();
				final NativeAdViewAttributes adViewAttributes = new NativeAdViewAttributes(activity.getApplicationContext());
				// If a color lookup throws, the remaining attributes keep their defaults and
				// rendering continues.
				try {
					adViewAttributes.setButtonColor(activity.getResources().getColor(R.color.color_tab));
					adViewAttributes.setButtonBorderColor(Color.TRANSPARENT);
					adViewAttributes.setButtonTextColor(Color.WHITE);
				} catch (Exception ignored) {
				}
				shimmerContainer.setVisibility(View.GONE);
				nativeAdLayout.setVisibility(View.VISIBLE);
				// The rendered view sits inside a NativeAdLayout, which replaces whatever the
				// frame held before.
				final NativeAdLayout nativeAdComponent = new NativeAdLayout(activity.getApplicationContext());
				LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
				nativeAdLayout.removeAllViews();
				nativeAdLayout.addView(nativeAdComponent);
				View adView = NativeAdView.render(activity.getApplicationContext(), nativeAd, adViewAttributes);
				// A first background; the rounded drawable at the end replaces it and is kept only
				// if that throws.
				adView.setBackgroundResource(R.drawable.costume_native_bg);
				// Height in pixels from a dimension resource; the width matches the parent.
				int layoutSize = (int) activity.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.native_ad_layout_size);
				nativeAdComponent.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutSize));

				try {
					setRoundedBackground(adView, activity.getResources().getColor(R.color.white));
				} catch (Exception ignore) {
					adView.setBackgroundResource(R.drawable.costume_native_bg);
				}
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onMediaDownloaded(Ad ad) {

			}
		})
		.withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL);
		nativeAd.loadAd(loadAdConfig.build());
	}

	/**
	 * Same flow as loadNativeAd, but the caller supplies both containers. The rounded background
	 * is set once, before the view is added.
	 */
	public void loadNativeAdInto(String placement, FrameLayout nativeAdContainer, RelativeLayout shimmerContainer) {
		shimmerContainer.setVisibility(View.VISIBLE);
		nativeAdContainer.setVisibility(View.GONE);
		nativeAd = new com.facebook.ads.NativeAd(activity.getApplicationContext(), placement);
		NativeAdBase.NativeAdLoadConfigBuilder loadAdConfig = nativeAd.buildLoadAdConfig()
		.withAdListener(new NativeAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ignores callbacks from superseded requests and any that arrive after
				// destroyNativeAd.
				if (nativeAd == null || nativeAd != ad) {
					return;
				}
				nativeAd.unregisterView();
				final NativeAdViewAttributes adViewAttributes = new NativeAdViewAttributes(activity.getApplicationContext());
				try {
					adViewAttributes.setButtonColor(activity.getResources().getColor(R.color.color_tab));
					adViewAttributes.setButtonBorderColor(Color.TRANSPARENT);
					adViewAttributes.setButtonTextColor(Color.WHITE);
				} catch (Exception ignored) {

				}
				shimmerContainer.setVisibility(View.GONE);
				nativeAdContainer.setVisibility(View.VISIBLE);
				final NativeAdLayout nativeAdComponent = new NativeAdLayout(activity.getApplicationContext());
				LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
				nativeAdContainer.removeAllViews();
				nativeAdContainer.addView(nativeAdComponent);
				View adView = NativeAdView.render(activity.getApplicationContext(), nativeAd, adViewAttributes);
				// If the rounded drawable fails, the drawable resource is used instead.
				try {
					setRoundedBackground(adView, activity.getResources().getColor(R.color.white));
				} catch (Exception ignore) {
					adView.setBackgroundResource(R.drawable.costume_native_bg);
				}
				int layoutSize = (int) activity.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.native_ad_layout_size);
				nativeAdComponent.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutSize));
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onMediaDownloaded(Ad ad) {

			}
		})
		.withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL);
		nativeAd.loadAd(loadAdConfig.build());
	}

	public void destroyNativeAd() {
		if (nativeAd != null) {
			nativeAd.destroy();
			// Setting the field to null makes a pending onAdLoaded for this request return early.
			nativeAd = null;
		}
	}

	private void setRoundedBackground(View v, int color) {
		GradientDrawable gradient = new GradientDrawable();
		gradient.setShape(GradientDrawable.RECTANGLE);
		gradient.setColor(color);
		// Eight values form x/y radius pairs for top-left, top-right, bottom-right and
		// bottom-left, so every corner gets 25 pixels on both axes.
		gradient.setCornerRadii(new float[]{25f, 25f, 25f, 25f, 25f, 25f, 25f, 25f});
		v.setBackground(gradient);
	}
}
