package com.melravo.sdk.common;

import com.melravo.sdk.mediation.MediationUtils;

public class NetworkUtils {

    /** The same check as MediationUtils.isConnected, on the context that Pam.init gave. */
    public static boolean isNetworkAvailable() {
        return SdkUtils.appContext != null && MediationUtils.isConnected(SdkUtils.appContext);
    }
}
