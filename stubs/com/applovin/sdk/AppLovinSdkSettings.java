// Stand-in for the AppLovin SDK's AppLovinSdkSettings (legacy 9.x): an SDK instance's settings.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    public void setTestAdsEnabled(boolean enabled) {
    }
}
