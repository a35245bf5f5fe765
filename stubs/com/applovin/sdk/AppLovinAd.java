// Stand-in for the AppLovin SDK's ad (a type the wrappers pass on).
package com.applovin.sdk;

public interface AppLovinAd { }
