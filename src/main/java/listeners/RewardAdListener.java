/*
 * AdManager calls onAdStarted before a show and onAdFailed with a reason text.
 */
package listeners;

/**
 * Hears a rewarded ad of whichever network AdManager runs.
 */
public interface RewardAdListener {
    void onAdStarted();

    void onAdFailed(String error);

    void onRewardEarned();

    void onAdClosed();
}
