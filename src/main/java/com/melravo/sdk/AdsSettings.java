/*
 * Holds process-wide static ad settings: a show-ads flag that starts as true and a kids flag.
 */
package com.melravo.sdk;

import com.melravo.sdk.common.Proguard;

public class AdsSettings implements Proguard.KeepMethods {
    public static boolean showAds = true;
    /**
     * Boxed, so it stays null until setIsForKids runs, and callers that unbox isForKids() would
     * throw.
     */
    private static Boolean forKids;

    public static boolean isAdsEnabled() {
        return showAds;
    }

    public static void setShowAds(boolean showAds) {
        AdsSettings.showAds = showAds;
    }

    public static void setIsForKids(boolean isForKids) {
        forKids = isForKids;
    }

    public static Boolean isForKids() {
        return forKids;
    }
}
