/*
 * Static helpers for the Facebook providers. initialize starts Audience Network on its first call
 * and, on every call, reapplies the test devices registered through Pam and the mixed-audience
 * flag. mapError turns Audience Network error codes into the SDK's AdError, and getSdkVersion
 * reads VERSION_NAME from Audience Network's BuildConfig.
 */
package com.melravo.sdk.providers.facebook;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BuildConfig;
import com.melravo.sdk.AdsSettings;
import com.melravo.sdk.mediation.AdError;
import com.melravo.sdk.mediation.AdNetworkType;
import com.melravo.sdk.mediation.Pam;
import com.melravo.sdk.providers.common.VersionHelper;

import java.util.Arrays;

/** Audience Network set-up for the Facebook providers, its error codes and version. */
class FacebookSupport {
    private static boolean initialized;

    /** Starts the Audience Network once; hands it the test devices and the audience on each load. */
    static void initialize(Context context) {
        if (!initialized) {
            AudienceNetworkAds.initialize(context.getApplicationContext());
            initialized = true;
        }
        String[] testDevices = Pam.getProviderTestDevices(AdNetworkType.FAN.getShortId());
        if (testDevices != null) {
            AdSettings.addTestDevices(Arrays.asList(testDevices));
        }
        // A null value means the audience was never set, so Audience Network's own setting is left
        // untouched.
        if (AdsSettings.isForKids() != null) {
            AdSettings.setMixedAudience(AdsSettings.isForKids());
        }
    }

    static AdError mapError(int errorCode) {
        switch (errorCode) {
            case com.facebook.ads.AdError.NETWORK_ERROR_CODE:
                return AdError.NETWORK_ERROR;
            case com.facebook.ads.AdError.NO_FILL_ERROR_CODE:
                return AdError.NO_FILL;
            case com.facebook.ads.AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE:
                return AdError.LOAD_TOO_FREQUENTLY;
            case com.facebook.ads.AdError.SERVER_ERROR_CODE:
                return AdError.SERVER_ERROR;
            case com.facebook.ads.AdError.INTERNAL_ERROR_CODE:
                return AdError.INTERNAL_ERROR;
            default:
                // Every code not listed maps to UNKNOWN.
                return AdError.UNKNOWN;
        }
    }

    static String getSdkVersion() {
        // This gives "unknown" when the field cannot be read.
        return VersionHelper.readVersion(BuildConfig.class);
    }
}
