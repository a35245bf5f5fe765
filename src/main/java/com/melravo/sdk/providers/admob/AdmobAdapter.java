/*
 * Static helpers shared by the AdMob and Ad Manager providers, all calling into Google Mobile Ads.
 * They start the SDK and build plain ad requests. They also turn the SDK's load error codes into
 * the mediation's AdError and read the SDK's version string.
 */
package com.melravo.sdk.providers.admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.melravo.sdk.mediation.AdError;

/** Google Mobile Ads set-up for the AdMob and Ad Manager (GAM) providers: the SDK's start, requests, error codes, version. */
class AdmobAdapter {

    static void initialize(Context context) {
        MobileAds.initialize(context);
    }

    static AdRequest buildAdRequest(Context context) {
        // No targeting or extras are added; the request is the builder's default.
        return new AdRequest.Builder().build();
    }

    static PublisherAdRequest buildPublisherAdRequest(Context context) {
        return new PublisherAdRequest.Builder().build();
    }

    /**
     * A code mapped to NO_FILL makes FailureBackoff hold the source back for the no-fill wait.
     * Every other result lets the source retry at once.
     */
    static AdError toAdError(int errorCode) {
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return AdError.INTERNAL_ERROR;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return AdError.INVALID_REQUEST;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return AdError.NETWORK_ERROR;
            case AdRequest.ERROR_CODE_NO_FILL:
                return AdError.NO_FILL;
            default:
                // Any code not listed, including codes that newer SDK releases add, falls back to
                // UNKNOWN.
                return AdError.UNKNOWN;
        }
    }

    static String getSdkVersion() {
        return MobileAds.getVersionString();
    }
}
