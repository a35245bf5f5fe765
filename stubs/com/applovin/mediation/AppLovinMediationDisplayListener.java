// Stand-in for the AppLovin SDK's mediation display listener.
package com.applovin.mediation;

import java.util.Map;

public interface AppLovinMediationDisplayListener {
	void adClicked(AppLovinMediatedAdInfo info);
	void adDisplayed(AppLovinMediatedAdInfo info);
	void adHidden(AppLovinMediatedAdInfo info);
	void failedToDisplayAd(AppLovinMediatedAdInfo info, AppLovinMediationErrorCode code);
	void rewardRejected(AppLovinMediatedAdInfo info, Map response);
	void rewardVerified(AppLovinMediatedAdInfo info, Map response);
}
