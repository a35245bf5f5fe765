// Stand-in for Facebook Audience Network's RewardedVideoAdListener (6.x).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoClosed();

    void onRewardedVideoCompleted();
}
