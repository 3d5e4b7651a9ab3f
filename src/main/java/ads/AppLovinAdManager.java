/*
 * Wraps the AppLovin MAX SDK for one Activity, covering banner, interstitial, rewarded and native
 * ads with shimmer placeholders, much as the AdMob manager does. The constructor starts the SDK if
 * it is not yet initialized. Each load method creates or fetches its SDK object and registers a
 * listener. The interstitial listener reloads after each hide, and the rewarded listener reloads
 * after a display failure. Show methods act only when the stored ad reports isReady, and native
 * ads replace one another, with the older ad destroyed through nativeLoader. Rewarded events go to
 * the listener field, and the rounded-background helpers style native ad views.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.ppsspp.roms.downloader.R;

import dialogs.AdFlowHelper;
import maxlisteners.RewardedListener;

public class AppLovinAdManager {
    public final Activity activity;
    /**
     * Current MAX banner. loadBanner destroys it before making a new one.
     */
    public MaxAdView bannerView;
    public RelativeLayout bannerContainer, shimmerBannerContainer;
    public MaxInterstitialAd interstitialAd;
    public MaxRewardedAd rewardedAd;
    /**
     * Latest native ad from either native load method. The next arrival destroys it through
     * nativeLoader.
     */
    public MaxAd nativeAd;
    /**
     * Replaced on every native load call. destroyNativeAd destroys whatever loader is current.
     */
    public MaxNativeAdLoader nativeLoader;
    /**
     * Receives rewarded load, close, error and reward events. It may be null, and every use checks
     * for that.
     */
    public RewardedListener listener;
    public final AdFlowHelper progressHelper;


    /**
     * The initialization check uses the activity, while initAppLovin works with the application
     * context.
     */
    public AppLovinAdManager(Activity activity) {
        this.activity = activity;
        progressHelper = new AdFlowHelper(activity);

        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        if (!sdk.isInitialized()) {
            initAppLovin();
        }
    }

    /**
     * Navigates first, optionally finishing this activity, and only then shows the interstitial.
     * The caller has already checked that the ad is ready.
     */
    private void showAdThenStart(Intent intent, boolean finish) {
        if (intent != null) {
            activity.startActivity(intent);
            if (finish) activity.finish();
        }
        interstitialAd.showAd();
    }

    /**
     * Does nothing unless the rewarded ad exists and is ready. This method does not reload the ad.
     */
    public void showRewardedAd() {

        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        }


    }

    /**
     * A ready interstitial waits on progressHelper, which runs showAdThenStart as its callback.
     * Otherwise the intent starts immediately, and a null intent means nothing happens.
     */
    public void showInterstitialThen(Intent intent, boolean finish) {
        if (interstitialAd != null && interstitialAd.isReady()) {
            progressHelper.start();
            progressHelper.setCallback(() -> showAdThenStart(intent, finish));
        } else {
            if (intent != null) {
                activity.startActivity(intent);
                if (finish) activity.finish();
            }
        }
    }

    /**
     * Looks up the containers on every call and destroys any previous MaxAdView, so only one
     * banner view stays active.
     */
    public void loadBanner(String bannerId) {
        bannerContainer = activity.findViewById(R.id.adView);
        shimmerBannerContainer = activity.findViewById(R.id.shimmerBanner);

        if (bannerView != null) bannerView.destroy();
        bannerView = new MaxAdView(bannerId, activity);
        bannerView.setListener(new MaxAdViewAdListener() {

            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {

                // A loaded banner is sized and moved into bannerContainer by attachBanner.
                attachBanner();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {

                // A load failure keeps the shimmer placeholder showing in place of the banner
                // container.
                setBannerVisible(false);

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }
        });
        bannerView.loadAd();

    }

    /**
     * Builds a new MaxInterstitialAd on every call. Its listener keeps it loaded across repeated
     * shows.
     */
    public void loadInterstitial(String interstitialId) {

        interstitialAd = new MaxInterstitialAd(interstitialId, activity);


        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {


                // Reloading after each hide means the next showInterstitialThen finds a ready ad
                // without another loadInterstitial call.
                interstitialAd.loadAd();

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }
        });
        // Load the first ad
        interstitialAd.loadAd();

    }

    /**
     * Uses the shimmerNative and native_ad_layout ids from the activity layout. The shimmer is
     * shown until the ad view is ready.
     */
    public void loadNativeAd(String unitId) {
        RelativeLayout shimmerContainer = activity.findViewById(R.id.shimmerNative);
        FrameLayout nativeContent = activity.findViewById(R.id.native_ad_layout);

        shimmerContainer.setVisibility(View.VISIBLE);
        nativeContent.setVisibility(View.GONE);

        nativeLoader = new MaxNativeAdLoader(unitId, activity.getApplicationContext());

        nativeLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
                // The earlier native ad is destroyed through the current loader before the
                // reference is replaced.
                if (nativeAd != null) {
                    nativeLoader.destroy(nativeAd);
                }

                nativeAd = ad;

                // Tries rounded color_tab and white backgrounds first. If that throws, it falls
                // back to a flat button color and a drawable background, and failures there are
                // ignored too.
                try {
                    applyRoundedButton(maxNativeAdView.getCallToActionButton(), activity.getResources().getColor(R.color.color_tab));
                    applyRoundedBackground(maxNativeAdView.getMainView(), Color.WHITE);
                } catch (Exception ignored) {
                    try {
                        maxNativeAdView.getCallToActionButton().setBackgroundColor(activity.getResources().getColor(R.color.color_tab));
                        maxNativeAdView.getMainView().setBackgroundResource(R.drawable.costume_native_bg);
                    } catch (Exception ex) {
                    }
                }

                // Adds 10 px of right padding around the options content view group.
                maxNativeAdView.getOptionsContentViewGroup().setPadding(0, 0, 10, 0);

                // Clears the container first, so it only ever holds the newest ad view.
                nativeContent.removeAllViews();
                nativeContent.addView(maxNativeAdView);

                shimmerContainer.setVisibility(View.GONE);
                nativeContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
                // The visibility ends as VISIBLE, so a failed load leaves the shimmer showing and
                // the ad content hidden.
                shimmerContainer.setVisibility(View.GONE);

                shimmerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeAdClicked(MaxAd maxAd) {
            }
        });

        nativeLoader.loadAd();
    }
    /**
     * Works like loadNativeAd with caller-supplied views. A failed load here hides the shimmer as
     * well, so the slot shows nothing.
     */
    public void loadNativeAdInto(String unitId, FrameLayout nativeContent, RelativeLayout shimmerContainer) {


        shimmerContainer.setVisibility(View.VISIBLE);
        nativeContent.setVisibility(View.GONE);

        nativeLoader = new MaxNativeAdLoader(unitId, activity.getApplicationContext());

        nativeLoader.setNativeAdListener(new MaxNativeAdListener() {



            @Override
            public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
                if (nativeAd != null) {
                    nativeLoader.destroy(nativeAd);
                }

                nativeAd = ad;

                try {
                    applyRoundedButton(maxNativeAdView.getCallToActionButton(), activity.getResources().getColor(R.color.color_tab));
                    applyRoundedBackground(maxNativeAdView.getMainView(), Color.WHITE);
                } catch (Exception ignored) {
                    try {
                        maxNativeAdView.getCallToActionButton().setBackgroundColor(activity.getResources().getColor(R.color.color_tab));
                        maxNativeAdView.getMainView().setBackgroundResource(R.drawable.costume_native_bg);
                    } catch (Exception ex) {
                    }
                }

                maxNativeAdView.getOptionsContentViewGroup().setPadding(0, 0, 10, 0);

                nativeContent.removeAllViews();
                nativeContent.addView(maxNativeAdView);

                shimmerContainer.setVisibility(View.GONE);
                nativeContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
                nativeContent.setVisibility(View.GONE);
                shimmerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdClicked(MaxAd maxAd) {
            }
        });

        nativeLoader.loadAd();
    }
    public void loadRewardedAd(String adUnitId) {

        // The rewarded object comes from MaxRewardedAd.getInstance for the unit id rather than
        // being constructed. The listener is replaced on every call.
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdHidden(MaxAd ad) {

                // Closing the ad only notifies the listener and does not reload.
                if (listener != null) listener.onAdClosed();
            }

            @Override
            public void onAdLoaded(MaxAd ad) {

                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (listener != null) listener.onAdError(error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure triggers a reload without notifying the listener.
                rewardedAd.loadAd();
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {

                if (listener != null) listener.onRewardEarned();
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
            }
        });
        rewardedAd.loadAd();

    }

    /**
     * Closes the progress helper only while it is showing, so repeated calls are harmless.
     */
    public void dismissDialog() {
        if (progressHelper != null && progressHelper.isShowing()) {
            progressHelper.dismiss();
        }
    }

    /**
     * The eight radii are x and y pairs for the top-left, top-right, bottom-right and bottom-left
     * corners, all 25 px here.
     */
    public final void applyRoundedBackground(View view, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);

        float radius = 25f; // corner radius
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});

        view.setBackground(drawable);
    }

    /**
     * Uses the same 25 px rounded rectangle as applyRoundedBackground, applied to a button's
     * background.
     */
    public final void applyRoundedButton(Button button, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);

        float radius = 25f; // corner radius
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});

        button.setBackground(drawable);
    }

    /**
     * Detaches the banner from any earlier parent, since a View can have only one, and then sizes
     * it before adding it. The height is the adaptive banner height in dp converted to pixels. For
     * example, 50 dp at density 3 gives 150 px, and the width matches the parent.
     */
    public final void attachBanner() {
        if (bannerView == null) return;
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        setBannerVisible(true);

        bannerContainer.removeAllViews();

        int bannerHeight = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();
        int bannerHeightPx = AppLovinSdkUtils.dpToPx(activity.getApplicationContext(), bannerHeight);

        bannerView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bannerHeightPx));

        // Adaptive banner flag
        bannerView.setExtraParameter("adaptive_banner", "true");

        bannerContainer.addView(bannerView);

        bannerContainer.invalidate();
    }

    /**
     * Keeps exactly one of the shimmer placeholder and the banner container visible. Both must
     * already be resolved by loadBanner.
     */
    public final void setBannerVisible(boolean visible) {
        if (visible) {
            shimmerBannerContainer.setVisibility(View.GONE);
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            shimmerBannerContainer.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The mediation provider is set to "max" before initialization starts. The completion listener
     * is empty, so nothing in this class waits for initialization to finish.
     */
    public final void initAppLovin() {
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity.getApplicationContext());

        sdk.setMediationProvider("max");

        sdk.initializeSdk(activity.getApplicationContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {

            }
        });


    }
    /**
     * Destroys the current loader but leaves the nativeAd reference in place.
     */
    public void destroyNativeAd() {
        if (nativeLoader != null) nativeLoader.destroy();
    }
    public void setListener(RewardedListener listener) {
        this.listener = listener;
    }

    /**
     * The static accessors below take the manager as an argument. setNativeAd returns the value it
     * stored.
     */
    public static void reattachBanner(AppLovinAdManager appLovinAdManager) {
        appLovinAdManager.attachBanner();
    }

    public static void applyBannerVisible(AppLovinAdManager appLovinAdManager, boolean visible) {
        appLovinAdManager.setBannerVisible(visible);
    }    public static MaxInterstitialAd getInterstitialAd(AppLovinAdManager appLovinAdManager) {
        return appLovinAdManager.interstitialAd;
    }    public static MaxAd getNativeAd(AppLovinAdManager appLovinAdManager) {
        return appLovinAdManager.nativeAd;
    }

    public static MaxAd setNativeAd(AppLovinAdManager appLovinAdManager, MaxAd ad) {
        appLovinAdManager.nativeAd=ad;
        return ad;
    }

    public static MaxNativeAdLoader getNativeLoader(AppLovinAdManager appLovinAdManager) {
        return appLovinAdManager.nativeLoader;
    }

    public static Activity getActivity(AppLovinAdManager appLovinAdManager) {
        return appLovinAdManager.activity;
    }

    public static void applyButtonBackground(AppLovinAdManager appLovinAdManager, Button button, int color) {
        appLovinAdManager.applyRoundedButton(button, color);
    }

    public static void applyViewBackground(AppLovinAdManager appLovinAdManager, View view, int color) {
        appLovinAdManager.applyRoundedBackground(view, color);
    }

    public static RewardedListener getRewardedListener(AppLovinAdManager appLovinAdManager) {
        return appLovinAdManager.listener;
    }

    public static MaxRewardedAd getRewardedAd(AppLovinAdManager appLovinAdManager) {
        return appLovinAdManager.rewardedAd;
    }
}
