// Stand-in for the AppLovin SDK's ad view display error code (a type the wrappers pass on).
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode { }
