// Stand-in for Facebook Audience Network's InterstitialAd (6.x builder API): loads as AdSettings answers; a loaded
// ad is valid for an hour; show plays the display, impression and dismiss callbacks on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private long loadedAt;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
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
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            listener.onInterstitialDismissed(this);
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public static class LoadConfig {
        private InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
