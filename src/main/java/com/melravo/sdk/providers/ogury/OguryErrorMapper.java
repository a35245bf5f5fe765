package com.melravo.sdk.providers.ogury;

import android.content.Context;

import com.melravo.sdk.mediation.AdError;
import com.ogury.sdk.Ogury;

/** Ogury's start for the Ogury provider, and Ogury's error codes: a load error fails the load ("OF"), a display error the show ("OFS"). */
class OguryErrorMapper {
    // Ogury's (Presage 4.x) error codes
    private static final int LOAD_FAILED = 0;
    private static final int NO_INTERNET_CONNECTION = 1;
    private static final int AD_DISABLED = 2;
    private static final int VARIOUS_ERROR = 3;
    private static final int AD_EXPIRED = 4;
    private static final int NOT_STARTED = 5;

    private static boolean started;

    /** Starts Ogury once, with the app's asset key. */
    static synchronized void init(Context context, String assetKey) {
        if (!started) {
            Ogury.start(context, assetKey);
            started = true;
        }
    }

    static AdError toAdError(int code) {
        switch (code) {
            case LOAD_FAILED:
                return AdError.NO_FILL;
            case NO_INTERNET_CONNECTION:
                return AdError.NETWORK_ERROR;
            case AD_DISABLED:
                return AdError.DISABLED;
            case VARIOUS_ERROR:
                return AdError.INTERNAL_ERROR;
            case AD_EXPIRED:
                return AdError.SHOW_FAILED;
            case NOT_STARTED:
                return AdError.NOT_CONFIGURED;
            default:
                return AdError.UNKNOWN;
        }
    }

    static String toEventType(int code) {
        return code == AD_EXPIRED ? "OFS" : "OF";
    }
}
