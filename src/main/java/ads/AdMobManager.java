/*
 * Wraps the Google Mobile Ads SDK for one Activity, loading and showing interstitial, rewarded,
 * banner and native ads. Loaded ads live in public fields. Interstitial results come back through
 * InterstitialLoadCallback and InterstitialContentCallback, which write those fields through the
 * static accessors at the end. Each show call needs a matching earlier load call: without a stored
 * ad, showInterstitialThen navigates straight away and showRewardedAd does nothing. Banner and
 * native loading find their views by fixed ids in the activity layout and switch between a shimmer
 * placeholder and the real ad view. Every request is built by buildAdRequest, which also updates
 * the SDK's global request configuration.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ppsspp.roms.downloader.R;
import com.evmerio.roms.downloader.AdManager.NativeTemplates.TemplateView;

import dialogs.AdFlowHelper;
import listeners.FlowListener;
import listeners.NativeListener;
import listeners.RewardedListener;
import templates.NativeStyle;

public class AdMobManager {

    /**
     * Host for show calls and view lookups. SDK loads use its application context instead.
     */
    public final Activity activity;
    /**
     * Filled by InterstitialLoadCallback and set back to null by InterstitialContentCallback after
     * dismissal or a show failure. Null makes showInterstitialThen skip the ad.
     */
    public InterstitialAd interstitialAd;
    /**
     * Resolved by loadBanner. setBannerVisible and attachBanner use both, so loadBanner must run
     * before either.
     */
    public RelativeLayout bannerContainer, shimmerBannerContainer;
    public AdView bannerView;
    /**
     * Latest native ad from either native load method. A newer arrival destroys it, so at most one
     * is kept across all slots.
     */
    public NativeAd nativeAd;

    /**
     * Written by InterstitialLoadCallback: true on load, false on failure.
     */
    public boolean interstitialLoaded;
    /**
     * Set by loadRewardedAd on success and cleared by showRewardedAd, so each loaded ad is shown
     * at most once.
     */
    public RewardedAd rewardedAd;
    public AdFlowHelper progressHelper;
    /**
     * Told onAdFailed when a banner fails to load.
     */
    public FlowListener listener;
    /**
     * Notified of interstitial load and show failures by the two interstitial callback classes,
     * not by the native loaders in this class.
     */
    public NativeListener nativeListener;

    /**
     * Initializes the SDK with the application context each time a manager is built, before any
     * load can be issued.
     */
    public AdMobManager(Activity activity) {
        this.activity = activity;
        progressHelper = new AdFlowHelper(activity);
        MobileAds.initialize(activity.getApplicationContext());
    }

    /**
     * Launches the intent and optionally finishes this activity first, and only then shows the
     * interstitial with this activity as host. A null intent just shows the ad. It reads
     * interstitialAd without checking it, because it relies on showInterstitialThen having seen a
     * stored ad.
     */
    private void showAdThenStart(Intent intent, boolean finish) {
        if (intent != null) {
            activity.startActivity(intent);
            if (finish) activity.finish();
        }
        interstitialAd.show(activity);
    }

    /**
     * With a stored interstitial, starts progressHelper and hands it showAdThenStart as its
     * callback. Navigation and the ad then both happen only when the helper runs that callback.
     * Without an ad it navigates at once. A null intent with no ad does nothing.
     */
    public void showInterstitialThen(Intent intent, boolean finish) {
        if (interstitialAd != null) {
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
     * The result arrives later in InterstitialLoadCallback. That callback keeps unitId so the same
     * unit can be reloaded after each dismissal.
     */
    public void loadInterstitial(String unitId) {
        InterstitialAd.load(activity.getApplicationContext(), unitId, buildAdRequest(),
                new InterstitialLoadCallback(this, unitId));
    }


    /**
     * Does nothing when no rewarded ad has loaded. A shown ad is used up, so rewardedAd is
     * cleared once it is shown.
     */
    public void showRewardedAd() {
        if (rewardedAd != null) {
            // The reward listener forwards onRewardEarned to rewardedListener if one is set. It
            // does not wait for the ad to close.
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    if (rewardedListener != null) {
                        rewardedListener.onRewardEarned();
                    }

                }
            });

            // Dismissal maps to onAdClosed and a show failure maps to onAdError with a prefixed
            // SDK message.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if (rewardedListener != null) rewardedListener.onAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if (rewardedListener != null)
                        rewardedListener.onAdError("FailedToShowFullScreenContent : " + adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
            // A later showRewardedAd does nothing until loadRewardedAd stores a new ad.
            rewardedAd = null;

        }

    }


    /**
     * Looks up the banner and shimmer containers again on every call, so the fields follow the
     * current layout.
     */
    public void loadBanner(String unitId) {

        bannerContainer = activity.findViewById(R.id.adView);
        shimmerBannerContainer = activity.findViewById(R.id.shimmerBanner);


        // Each call destroys the previous AdView and builds a new one. The width of the adaptive
        // size comes from the current screen, as computed in getAdSize.
        destroyBanner();
        bannerView = new AdView(activity.getApplicationContext());
        bannerView.setAdSize(getAdSize());
        bannerView.setAdUnitId(unitId);
        bannerView.loadAd(buildAdRequest());
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // On failure the flow listener is notified first, then the shimmer placeholder
                // replaces the banner container.
                if (listener != null) listener.onAdFailed();

                setBannerVisible(false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // A successful load moves the AdView into bannerContainer and shows it.
                attachBanner();
            }
        });


    }

    /**
     * Uses the shimmerNative and native_view ids from the activity layout. The shimmer stays
     * visible and the template hidden until an ad arrives.
     */
    public void loadNativeAd(String unitId) {
        RelativeLayout shimmerContainer = activity.findViewById(R.id.shimmerNative);
        TemplateView template = activity.findViewById(R.id.native_view);

        shimmerContainer.setVisibility(View.VISIBLE);
        template.setVisibility(View.GONE);


        AdLoader adLoader = new AdLoader.Builder(activity.getApplicationContext(), unitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {

                        try {
                            // An ad that arrives while the activity is finishing or being
                            // recreated is destroyed instead of bound to views that are going
                            // away.
                            if (activity.isFinishing() || activity.isChangingConfigurations()) {
                                ad.destroy();
                                return;
                            }


                            // The previous native ad is destroyed before the field is overwritten,
                            // so only one native ad is held.
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }

                            nativeAd = ad;
                            NativeStyle styles = new NativeStyle.Builder()
                                    .build();

                            template.setVisibility(View.VISIBLE);
                            shimmerContainer.setVisibility(View.GONE);
                            // Applies a default NativeStyle together with the color_tab resource
                            // color before the ad is bound.
                            template.applyStyles(styles, -1, activity.getResources().getColor(R.color.color_tab));

                            template.setNativeAd(ad);
                        } catch (Exception e) {

                        }


                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        super.onAdFailedToLoad(error);

                        // On a load failure the template stays hidden and the shimmer placeholder
                        // remains.
                        template.setVisibility(View.GONE);
                        shimmerContainer.setVisibility(View.VISIBLE);


                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setRequestCustomMuteThisAd(true)
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                        .build())
                .build();
        adLoader.loadAd(buildAdRequest());
    }

    /**
     * Behaves like loadNativeAd but uses views the caller supplies. It shares the nativeAd field,
     * so loading into a second slot destroys the ad shown in the first once the new one arrives.
     */
    public void loadNativeAdInto(String unitId, TemplateView template, RelativeLayout shimmerContainer) {
        shimmerContainer.setVisibility(View.VISIBLE);
        template.setVisibility(View.GONE);


        AdLoader adLoader = new AdLoader.Builder(activity.getApplicationContext(), unitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {

                        try {
                            if (activity.isFinishing() || activity.isChangingConfigurations()) {
                                ad.destroy();
                                return;
                            }


                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }

                            nativeAd = ad;
                            NativeStyle styles = new NativeStyle.Builder()
                                    .build();

                            template.setVisibility(View.VISIBLE);
                            shimmerContainer.setVisibility(View.GONE);
                            template.applyStyles(styles, -1, activity.getResources().getColor(R.color.color_tab));

                            template.setNativeAd(ad);
                        } catch (Exception e) {

                        }


                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        super.onAdFailedToLoad(error);

                        template.setVisibility(View.GONE);
                        shimmerContainer.setVisibility(View.VISIBLE);


                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setRequestCustomMuteThisAd(true)
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                        .build())
                .build();
        adLoader.loadAd(buildAdRequest());
    }


    /**
     * On success it stores the ad and then calls onAdLoaded. On failure it passes only the SDK
     * message and leaves rewardedAd as it was.
     */
    public void loadRewardedAd(String unitId) {
        RewardedAd.load(activity.getApplicationContext(), unitId,
                buildAdRequest(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        if (rewardedListener != null) rewardedListener.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        if (rewardedListener != null) rewardedListener.onAdError(error.getMessage());
                    }
                });
    }

    /**
     * Closes the progress helper only while it is showing. This is safe to call repeatedly or
     * before any interstitial flow has started.
     */
    public void dismissDialog() {
        if (progressHelper != null && progressHelper.isShowing()) {
            progressHelper.dismiss();
        }
    }

    /**
     * Destroys the current AdView but keeps the reference. loadBanner replaces it right after
     * calling this.
     */
    public void destroyBanner() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * A View can have only one parent, so the banner is detached from any earlier parent before it
     * is added to the container. Any exception, such as a container that loadBanner has not
     * resolved yet, is ignored.
     */
    public final void attachBanner() {
        try {
            if (bannerView == null) return;

            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }

            setBannerVisible(true);
            bannerContainer.removeAllViews();
            bannerContainer.addView(bannerView);
            bannerContainer.invalidate();
        } catch (Exception ignored) {
        }
    }

    /**
     * Converts the screen width to dp for the anchored adaptive size. For example, 1080 px at
     * density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    public final AdSize getAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = (int) (metrics.widthPixels / metrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplicationContext(), width);
    }

    /**
     * Each call rewrites the SDK's global request configuration to cap the maximum ad content
     * rating at "MA", then returns a plain request. Because every load here goes through this
     * method, every request carries the cap.
     */
    public final AdRequest buildAdRequest() {
        RequestConfiguration.Builder configBuilder = MobileAds.getRequestConfiguration().toBuilder();
        configBuilder.setMaxAdContentRating("MA");
        MobileAds.setRequestConfiguration(configBuilder.build());

        return new AdRequest.Builder().build();
    }

    /**
     * Keeps exactly one of the shimmer placeholder and the banner container visible. Both fields
     * must already be resolved by loadBanner.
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

    public void setRewardedListener(RewardedListener rewardedListener) {
        this.rewardedListener = rewardedListener;
    }

    /**
     * The static accessors from here on take the manager as an argument, and each setter returns
     * the value it stored. The interstitial callbacks use setInterstitialAd, setInterstitialLoaded
     * and getNativeListener.
     */
    public static RewardedAd setRewardedAd(AdMobManager adMobManager, RewardedAd rewardedAd) {
        adMobManager.rewardedAd = rewardedAd;
        return rewardedAd;
    }

    /**
     * Receives rewarded load, reward, close and error events. It may be null, and every use checks
     * for that.
     */
    public RewardedListener rewardedListener;

    public static InterstitialAd setInterstitialAd(AdMobManager admobManager, InterstitialAd interstitialAd) {
        admobManager.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    public static boolean setInterstitialLoaded(AdMobManager adMobManager, boolean loaded) {
        adMobManager.interstitialLoaded = loaded;
        return loaded;
    }

    public static FlowListener getListener(AdMobManager adMobManager) {
        return adMobManager.listener;
    }

    public static void applyBannerVisible(AdMobManager adMobManager, boolean visible) {
        adMobManager.setBannerVisible(visible);
    }

    public static void reattachBanner(AdMobManager adMobManager) {
        adMobManager.attachBanner();
    }

    public static NativeListener getNativeListener(AdMobManager adMobManager) {
        return adMobManager.nativeListener;
    }

    public static Activity getActivity(AdMobManager adMobManager) {
        return adMobManager.activity;
    }

    public static NativeAd getNativeAd(AdMobManager adMobManager) {
        return adMobManager.nativeAd;
    }

    public static NativeAd setNativeAd(AdMobManager adMobManager, NativeAd ad) {
        adMobManager.nativeAd = ad;
        return ad;
    }

    public static RewardedListener getRewardedListener(AdMobManager adMobManager) {
        return adMobManager.rewardedListener;
    }

}
