/*
 * Declares ad event callbacks keyed by slot id and ad type; load success adds a network name and
 * failures add an error name, all passed as strings.
 */
package com.melravo.sdk.unity;

import com.melravo.sdk.common.Proguard;

public interface PamUnityPluginListener extends Proguard.Keep {

	void onClicked(String slotId, String adType);

	void onClosed(String slotId, String adType);

	void onFailedToLoad(String slotId, String adType, String errorName);

	void onFailedToShow(String slotId, String adType, String errorName);

	void onImpression(String slotId, String adType);

	void onLoaded(String slotId, String adType, String network);

	void onOpened(String slotId, String adType);

	/**
	 * Reward events carry a name and an amount in place of an ad type.
	 */
	void onRewardedVideoCompleted(String slotId, String name, String amount);

	void onStatusChange(String slotId, String adType, String statusName);

}
