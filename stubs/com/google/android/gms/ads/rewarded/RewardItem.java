// Stand-in for Google Mobile Ads' RewardItem (19.x): the reward handed to onUserEarnedReward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
