/*
 * AdManager's RewardEvents sets its ready flag on onAdLoaded.
 */
package listeners;

/**
 * AdMobManager's rewarded ad events.
 */
public interface RewardedListener {
    void onAdLoaded();

    void onAdError(String error);

    void onRewardEarned();

    void onAdClosed();
}
