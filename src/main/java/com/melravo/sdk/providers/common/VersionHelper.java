package com.melravo.sdk.providers.common;

public class VersionHelper {

    /** The static VERSION_NAME of a network SDK's BuildConfig, or "unknown". */
    public static String readVersion(Class<?> buildConfig) {
        try {
            return String.valueOf(buildConfig.getField("VERSION_NAME").get(null));
        } catch (Exception e) {
            return "unknown";
        }
    }
}
