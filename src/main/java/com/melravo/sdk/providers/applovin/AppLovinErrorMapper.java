package com.melravo.sdk.providers.applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinErrorCodes;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.melravo.sdk.mediation.AdError;
import com.melravo.sdk.mediation.AppMediationSettings;

/** The AppLovin providers' helper: the zone of a source, the SDK instance of a key, the SDK's start, error codes, version. */
class AppLovinErrorMapper {

    /** The source's unit id is its zone; "" when it has none (the SDK's default interstitial ads). */
    static String getZoneId(String adUnitId) {
        // A null unit becomes "", so no null zone reaches the SDK.
        return adUnitId == null ? "" : adUnitId;
    }

    /** The SDK instance of an SDK key, with test ads in test mode. */
    static AppLovinSdk getSdk(Context context, String sdkKey, AppMediationSettings settings) {
        AppLovinSdkSettings sdkSettings = new AppLovinSdkSettings();
        // Test ads follow the app's test mode at the moment the instance is obtained.
        sdkSettings.setTestAdsEnabled(settings.isInTestMode());
        // The application context is passed even when an activity is given.
        return AppLovinSdk.getInstance(sdkKey, sdkSettings, context.getApplicationContext());
    }

    static void prepare(Context context) {
        // The SDK is started with the application context, whichever context the caller holds.
        AppLovinSdk.initializeSdk(context.getApplicationContext());
    }

    static AdError toAdError(int errorCode) {
        switch (errorCode) {
            case AppLovinErrorCodes.NO_FILL:
                return AdError.NO_FILL;
            case AppLovinErrorCodes.NO_NETWORK:
                return AdError.NETWORK_ERROR;
            case AppLovinErrorCodes.FETCH_AD_TIMEOUT:
                return AdError.TIMEOUT;
            case AppLovinErrorCodes.UNSPECIFIED_ERROR:
                // The SDK's unspecified error counts as INTERNAL_ERROR; only codes not listed give
                // UNKNOWN.
                return AdError.INTERNAL_ERROR;
            default:
                return AdError.UNKNOWN;
        }
    }

    static String version() {
        return AppLovinSdk.VERSION;
    }
}
