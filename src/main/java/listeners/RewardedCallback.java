/*
 * AdManager's RewardEvents treats onCompleted as the reward and onClosed as the close.
 */
package listeners;

/**
 * FacebookAdManager's rewarded video events; completed is the reward.
 */
public interface RewardedCallback {
    void onLoaded();

    void onError(String error);

    void onCompleted();

    void onClosed();
}
