// Stand-in for the Vungle SDK's BuildConfig: the SDK's version.
package com.vungle.warren;

public final class BuildConfig {
    public static final String VERSION_NAME = "6.0.0-standin";
}
