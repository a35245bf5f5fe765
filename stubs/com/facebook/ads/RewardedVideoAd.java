// Stand-in for Facebook Audience Network's RewardedVideoAd (6.x builder API): loads as AdSettings answers; a loaded
// ad is valid for an hour; show plays the impression, completed and closed callbacks on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private long loadedAt;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        AdSettings.answerLoad(placementId, () -> {
            loadedAt = System.currentTimeMillis();
            listener.onAdLoaded(this);
        }, error -> listener.onError(this, error));
    }

    public boolean isAdLoaded() {
        return loadedAt > 0;
    }

    public boolean isAdInvalidated() {
        return destroyed || System.currentTimeMillis() - loadedAt > 3600_000L;
    }

    public void show() {
        loadedAt = 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public static class LoadConfig {
        private RewardedVideoAdListener listener;

        public LoadConfig withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
