// Stand-in for the AppLovin SDK's ad view event listener.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

public interface AppLovinAdViewEventListener {
	void adClosedFullscreen(AppLovinAd ad, AppLovinAdView adView);
	void adFailedToDisplay(AppLovinAd ad, AppLovinAdView adView, AppLovinAdViewDisplayErrorCode code);
	void adLeftApplication(AppLovinAd ad, AppLovinAdView adView);
	void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView adView);
}
