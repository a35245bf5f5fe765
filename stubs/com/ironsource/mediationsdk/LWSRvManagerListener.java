// Stand-in for the IronSource SDK's rewarded-video manager listener.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public interface LWSRvManagerListener {
	void onLoadError(LWSProgRvSmash smash);
	void onLoadSuccess(LWSProgRvSmash smash);
	void onRewardedVideoAdClicked(LWSProgRvSmash smash, Placement placement);
	void onRewardedVideoAdClosed(LWSProgRvSmash smash);
	void onRewardedVideoAdEnded(LWSProgRvSmash smash);
	void onRewardedVideoAdOpened(LWSProgRvSmash smash);
	void onRewardedVideoAdRewarded(LWSProgRvSmash smash, Placement placement);
	void onRewardedVideoAdShowFailed(IronSourceError error, LWSProgRvSmash smash);
	void onRewardedVideoAdStarted(LWSProgRvSmash smash);
}
