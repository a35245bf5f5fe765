// Stand-in for Google Mobile Ads' PublisherInterstitialAd (19.x, Google Ad Manager): the InterstitialAd stand-in,
// loaded with a PublisherAdRequest.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public class PublisherInterstitialAd extends InterstitialAd {
    public PublisherInterstitialAd(Context context) {
        super(context);
    }

    /**
     * The request is ignored here, unlike the real SDK.
     */
    public void loadAd(PublisherAdRequest request) {
        load();
    }
}
