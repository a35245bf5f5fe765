/*
 * Placement-level counterpart of AdListener: every callback carries the placement name and, except
 * reward completion, the ad type. It adds onStateChanged for availability changes and has no
 * onNoLongerAvailable.
 */
package com.melravo.sdk.mediation;

import com.melravo.sdk.common.Proguard;

public interface AdsListener extends Proguard.Keep {

    void onImpression(String placementName, AdType adType);

    void onLoaded(String placementName, AdType adType, String loadedProviderName);

    void onFailedToLoad(String placementName, AdType adType, AdError error);

    void onFailedToShow(String placementName, AdType adType, AdError error);

    void onOpened(String placementName, AdType adType);

    void onClicked(String placementName, AdType adType);

    void onClosed(String placementName, AdType adType);

    void onRewardedVideoCompleted(String placementName, Reward reward);

    void onStateChanged(String placementName, AdType adType, AdState newState);
}
