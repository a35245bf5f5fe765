// Stand-in for the AppLovin SDK's mediation load listener.
package com.applovin.mediation;

public interface AppLovinMediationLoadListener {
	void adLoaded(AppLovinMediatedAdInfo info);
	void failedToLoadAd(AppLovinMediationErrorCode code);
}
