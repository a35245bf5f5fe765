// Stand-in for the AppLovin SDK's AppLovinAdClickListener (legacy 9.x).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
