/*
 * The same four methods as listeners.RewardedListener, in a separate package.
 */
package maxlisteners;

/**
 * AppLovinAdManager's rewarded ad events.
 */
public interface RewardedListener {
    void onAdLoaded();

    void onAdError(String error);

    void onRewardEarned();

    void onAdClosed();
}
