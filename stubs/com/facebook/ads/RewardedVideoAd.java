// Stand-in for Facebook Audience Network's RewardedVideoAd (6.x builder API): show plays the impression, completed
// and closed callbacks.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void play() {
        // All three come at once here; the real ad plays the video first.
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
