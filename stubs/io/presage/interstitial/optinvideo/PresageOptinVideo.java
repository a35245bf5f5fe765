// Stand-in for Ogury's (Presage 4.x) opt-in (rewarded) video: loads and shows as the interstitial stand-in, and
// rewards the user once the video has played.
package io.presage.interstitial.optinvideo;

import android.content.Context;

import io.presage.common.AdConfig;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.PresageInterstitial;

public class PresageOptinVideo extends PresageInterstitial {
    private PresageOptinVideoCallback callback;

    public PresageOptinVideo(Context context, AdConfig config) {
        super(context, config);
    }

    public void setOptinVideoCallback(PresageOptinVideoCallback callback) {
        this.callback = callback;
        setInterstitialCallback(callback);
    }

    @Override
    protected void played() {
        callback.onAdRewarded(new RewardItem());
    }
}
