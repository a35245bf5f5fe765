// Stand-in for the AppLovin SDK's AppLovinAdRewardListener (legacy 9.x): a parameter type (the providers pass null).
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
}
