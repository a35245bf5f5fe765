// Stand-in for Ogury's (Presage 4.x) interstitial ad: a load answers on the main thread, after Ogury.start, as
// Ogury.loadErrors holds for its ad unit (loaded, no ad available, or an error code); show plays displayed and closed,
// or fails with the error code that Ogury.showErrors holds for the unit.
package io.presage.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ogury.sdk.Ogury;

import io.presage.common.AdConfig;

public class PresageInterstitial {
    private static final int NOT_STARTED = 5;
    private final String adUnitId;
    private PresageInterstitialCallback callback;
    private boolean loaded;

    public PresageInterstitial(Context context, AdConfig config) {
        adUnitId = config.getAdUnitId();
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        this.callback = callback;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Integer error = Ogury.loadErrors.get(adUnitId);
            if (Ogury.assetKey == null) {
                callback.onAdError(NOT_STARTED);
            } else if (!Ogury.loadErrors.containsKey(adUnitId)) {
                loaded = true;
                callback.onAdLoaded();
            } else if (error == null) {
                callback.onAdNotAvailable();
            } else {
                callback.onAdError(error);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            Integer error = Ogury.showErrors.get(adUnitId);
            if (error != null) {
                callback.onAdError(error);
                return;
            }
            callback.onAdDisplayed();
            played();
            callback.onAdClosed();
        });
    }

    /** After the ad has played, before it closes. */
    protected void played() {
    }
}
