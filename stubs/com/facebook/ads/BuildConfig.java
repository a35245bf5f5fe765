// Stand-in for Facebook Audience Network's BuildConfig: the SDK's version.
package com.facebook.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "6.0.0-standin";
}
