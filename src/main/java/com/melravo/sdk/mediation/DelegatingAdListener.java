/*
 * Forwards each ad callback to a wrapped AdListener, passing arguments through unchanged except
 * the loaded provider name, which gets a prefix. With no listener set, every callback is dropped;
 * the target can be attached or replaced later through setListenerToDelegateTo.
 */
package com.melravo.sdk.mediation;

public class DelegatingAdListener implements AdListener {
    /**
     * May be null, both after the single-argument constructor and after
     * setListenerToDelegateTo(null); each callback checks it first.
     */
    protected AdListener listener;
    protected String prefix;

    public DelegatingAdListener(String prefix) {
        this.prefix = prefix;
    }

    DelegatingAdListener(AdListener listener, String prefix, String placementName) {
        this.listener = listener;
        this.prefix = prefix;
    }

    @Override
    public void onLoaded(String loadedProviderName) {
        if (listener != null) {
            // Prefix and provider are joined with "::", e.g. prefix "A" and provider "unit1" give
            // "A::unit1"; a null provider becomes "A::null".
            listener.onLoaded(prefix + "::" + loadedProviderName);
        }
    }

    @Override
    public void onFailedToLoad(AdError error) {
        if (listener != null) {
            listener.onFailedToLoad(error);
        }
    }

    @Override
    public void onFailedToShow(AdError error) {
        if (listener != null) {
            listener.onFailedToShow(error);
        }
    }

    @Override
    public void onImpression() {
        if (listener != null) {
            listener.onImpression();
        }

    }

    @Override
    public void onOpened() {
        if (listener != null) {
            listener.onOpened();
        }
    }

    @Override
    public void onClicked() {
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public void onClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    public void onNoLongerAvailable() {
        if (listener != null) {
            listener.onNoLongerAvailable();
        }
    }

    @Override
    public void onRewardedVideoCompleted(Reward reward) {
        if (listener != null) {
            listener.onRewardedVideoCompleted(reward);
        }
    }

    /**
     * Swaps the target for later callbacks; passing null stops forwarding.
     */
    public void setListenerToDelegateTo(AdListener listener) {
        this.listener = listener;
    }

    public void setPlacementName(String placementName) {
    }
}
