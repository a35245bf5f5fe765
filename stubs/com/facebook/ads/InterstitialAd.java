// Stand-in for Facebook Audience Network's InterstitialAd (6.x builder API): show plays the display, impression and
// dismiss callbacks.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void play() {
        // All three come at once here; the real ad waits for the user.
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }
}
