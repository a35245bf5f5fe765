// Stand-in for the AppLovin SDK's ad view (a type the wrappers pass on).
package com.applovin.adview;

public class AppLovinAdView { }
