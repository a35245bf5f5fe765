// Stand-in for the AppLovin SDK's AppLovinSdk (legacy 9.x): an SDK instance for a key (there is none without a key),
// its start, ad service and version.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static final String VERSION = "9.15.3-standin";
    private final AppLovinAdService adService = new AppLovinAdService();

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        if (sdkKey == null || sdkKey.isEmpty()) {
            throw new IllegalArgumentException("no SDK key");
        }
        return new AppLovinSdk();
    }

    public static void initializeSdk(Context context) {
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
