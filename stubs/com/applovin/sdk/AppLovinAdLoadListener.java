// Stand-in for the AppLovin SDK's AppLovinAdLoadListener (legacy 9.x).
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
