// Stand-in for AppLovin MAX: MaxReward, the reward handed to onUserRewarded.
package com.applovin.mediation;

/**
 * No label or amount here, unlike MAX's MaxReward.
 */
public interface MaxReward {
}
