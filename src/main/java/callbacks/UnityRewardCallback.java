/*
 * Four events in a rewarded placement's life: load, error, completion and close.
 */
package callbacks;

/**
 * UnityAdManager's rewarded placement events; completed is the reward.
 */
public interface UnityRewardCallback {
    void onLoaded();

    void onError(String error);

    void onCompleted();

    void onClosed();
}
