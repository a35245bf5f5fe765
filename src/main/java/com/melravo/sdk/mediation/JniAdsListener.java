/*
 * Forwards each ad lifecycle callback to native code through a single native method, turning every
 * event into four strings: the event name, the ad unit id, a type string and a value. Each
 * callback maps its own arguments onto those four slots.
 */
package com.melravo.sdk.mediation;

import com.melravo.sdk.common.Proguard;

public class JniAdsListener implements Proguard.Keep, AdsListener {
    @Override
    public void onClosed(String adUnitId, AdType adType) {
        // Events with no payload send an empty string in the value slot rather than null.
        sendEventToCpp("onClosed", adUnitId, adType.name(), "");
    }

    @Override
    public void onFailedToShow(String adUnitId, AdType adType, AdError adError) {
        // The error is sent by its enum name(); a null adError throws NullPointerException here,
        // before native code is reached.
        sendEventToCpp("onFailedToShow", adUnitId, adType.name(), adError.name());
    }

    @Override
    public void onLoaded(String adUnitId, AdType adType, String details) {
        sendEventToCpp("onLoaded", adUnitId, adType.name(), details);
    }

    @Override
    public void onOpened(String adUnitId, AdType adType) {
        sendEventToCpp("onOpened", adUnitId, adType.name(), "");
    }

    @Override
    public void onClicked(String adUnitId, AdType adType) {
        sendEventToCpp("onClicked", adUnitId, adType.name(), "");
    }

    @Override
    public void onFailedToLoad(String adUnitId, AdType adType, AdError adError) {
        sendEventToCpp("onFailedToLoad", adUnitId, adType.name(), adError.name());
    }

    @Override
    public void onImpression(String adUnitId, AdType adType) {
        sendEventToCpp("onImpression", adUnitId, adType.name(), "");
    }

    @Override
    public void onStateChanged(String adUnitId, AdType adType, AdState adState) {
        sendEventToCpp("onStateChanged", adUnitId, adType.name(), adState.name());
    }

    @Override
    public void onRewardedVideoCompleted(String adUnitId, Reward reward) {
        // This event uses the slots differently: the type slot carries the reward name and the
        // value slot carries the reward amount, not an AdType name.
        sendEventToCpp("onRewardedVideoCompleted", adUnitId, reward.getName(), reward.getAmount());
    }

    /**
     * Implemented in native code through JNI; calling it before the native library is loaded
     * throws UnsatisfiedLinkError.
     */
    public native void sendEventToCpp(String eventName, String adUnitId, String adType, String value);
}
