// Stand-in for what Facebook Audience Network's full-screen ads (6.x builder API) share: loads as AdSettings answers;
// a loaded ad is valid for an hour; show plays the ad's callbacks on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final String placementId;
    L listener;
    private long loadedAt;
    private boolean destroyed;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    /** The callbacks a show plays. */
    abstract void play();

    public LoadConfig<L> buildLoadAdConfig() {
        return new LoadConfig<>();
    }

    public void loadAd(LoadConfig<L> config) {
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
        new Handler(Looper.getMainLooper()).post(this::play);
    }

    public void destroy() {
        destroyed = true;
    }

    public static class LoadConfig<L> {
        private L listener;

        public LoadConfig<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig<L> build() {
            return this;
        }
    }
}
