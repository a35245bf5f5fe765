/*
 * Base listener in which every callback calls Logger.fail(). A subclass overrides just the
 * callbacks it expects; any other callback then still reaches Logger.fail() rather than doing
 * nothing.
 */
package com.melravo.sdk.mediation;

import com.melravo.sdk.common.Logger;

public class AssertMethodNotCalledIfNotOverriddenAdListener implements AdListener {
    @Override
    public void onLoaded(String loadedProviderName) {
        Logger.fail();
    }

    @Override
    public void onFailedToLoad(AdError error) {
        Logger.fail();
    }

    @Override
    public void onFailedToShow(AdError error) {
        Logger.fail();
    }

    @Override
    public void onImpression() {
        Logger.fail();
    }

    @Override
    public void onOpened() {
        Logger.fail();
    }

    @Override
    public void onClicked() {
        Logger.fail();
    }

    @Override
    public void onClosed() {
        Logger.fail();
    }

    @Override
    public void onNoLongerAvailable() {
        Logger.fail();
    }

    @Override
    public void onRewardedVideoCompleted(Reward reward) {
        Logger.fail();
    }
}
