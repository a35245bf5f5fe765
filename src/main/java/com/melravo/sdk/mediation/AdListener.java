/*
 * Callbacks for one ad's lifecycle, from load result through impression, click, close and reward;
 * placement and ad type are not passed.
 */
package com.melravo.sdk.mediation;

import com.melravo.sdk.common.Proguard;

public interface AdListener extends Proguard.KeepMethods {
    void onLoaded(String loadedProviderName);
    void onFailedToLoad(AdError error);
    void onFailedToShow(AdError error);
    void onImpression();
    void onOpened();
    void onClicked();
    void onClosed();
    void onNoLongerAvailable();
    void onRewardedVideoCompleted(Reward reward);
}
