// Stand-in for Ogury's (Presage 4.x) opt-in (rewarded) video callback: the interstitial's, and the reward.
package io.presage.interstitial.optinvideo;

import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.PresageInterstitialCallback;

public interface PresageOptinVideoCallback extends PresageInterstitialCallback {
    void onAdRewarded(RewardItem reward);
}
