// Stand-in for Google Mobile Ads' InterstitialAd (19.x): loads as MobileAds answers; show plays the opened, clicked
// (left application) and closed callbacks on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        load();
    }

    protected void load() {
        MobileAds.answerLoad(adUnitId, () -> {
            loaded = true;
            listener.onAdLoaded();
        }, listener::onAdFailedToLoad);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdOpened();
            listener.onAdClicked();
            listener.onAdLeftApplication();
            listener.onAdClosed();
        });
    }
}
