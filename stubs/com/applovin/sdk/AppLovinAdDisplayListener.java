// Stand-in for the AppLovin SDK's AppLovinAdDisplayListener (legacy 9.x).
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
