// Stand-in for the IronSource SDK's IronSourceUtils: the SDK's version.
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    public static String getSDKVersion() {
        return "6.18.0-standin";
    }
}
