// Stand-in for the AppLovin SDK's AppLovinAdSize (legacy 9.x): the interstitial size.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
