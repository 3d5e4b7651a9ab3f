// Stand-in for the Google Mobile Ads SDK: RewardItem, the reward handed to OnUserEarnedRewardListener.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}
