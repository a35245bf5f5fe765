/*
 * Maps a network and ad type to a provider class under com.melravo.sdk.providers and builds it by
 * reflection through its single-ProviderConfig constructor. It caches the resulting
 * SharedAdProvider in a static map keyed by ad type and AdUnit.toString(). acquire returns the
 * cached wrapper when there is one, so later callers with the same key share the provider built
 * with the first caller's settings and source id. release drops every map entry whose value is
 * that wrapper.
 */
package com.melravo.sdk.mediation;

import android.content.Context;

import com.melravo.sdk.config.ProviderConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * One SharedAdProvider per ad type and ad unit, shared by the placements that load it. The network's provider is
 * found by class name: a network whose provider is not in the app fails that waterfall step.
 */
class AdProviderPool {
    private static final Map<String, SharedAdProvider> pool = new HashMap<>();

    static Class<?> providerClass(AdNetworkType network, AdType adType) throws ClassNotFoundException {
        // Any ad type other than REWARDED_VIDEO gets the interstitial class.
        boolean rewarded = adType == AdType.REWARDED_VIDEO;
        String name;
        switch (network) {
            case FAN:
                name = rewarded ? "facebook.FacebookRewardedVideoProvider" : "facebook.FacebookInterstitialProvider";
                break;
            case ADMOB:
            case GAM:
                name = rewarded ? "admob.AdmobRewardedVideoProvider" : "admob.AdmobInterstitialProvider";
                break;
            case APPLOVIN:
                name = rewarded ? "applovin.AppLovinRewardedVideoProvider" : "applovin.AppLovinInterstitialProvider";
                break;
            case IRONSOURCE:
                // IronSource has only a rewarded provider, so an interstitial request for it ends
                // in the exception below.
                name = rewarded ? "ironsource.IronSourceRewardedVideoProvider" : null;
                break;
            case OGURY:
                // Ogury, Unity and Vungle use one full-screen class for both ad types.
                name = "ogury.OguryFullScreenAdProvider";
                break;
            case UNITY:
                name = "unity.UnityFullScreenAdProvider";
                break;
            case VUNGLE:
                name = "vungle.VungleFullScreenAdProvider";
                break;
            default:
                name = null;
        }
        // An unmapped network or ad type fails with the same exception as a class missing from the
        // app, so callers handle both alike.
        if (name == null) {
            throw new ClassNotFoundException("no " + adType + " provider for " + network);
        }
        return Class.forName("com.melravo.sdk.providers." + name);
    }

    static SharedAdProvider acquire(Context context, String sourceId, AdUnit adUnit, AdType adType,
                                    AppMediationSettings settings) throws Exception {
        // Two AdUnit objects with equal network, appId and unitId render the same string, so they
        // share one entry for the same ad type.
        String key = adType + ":" + adUnit;
        SharedAdProvider shared = pool.get(key);
        if (shared == null) {
            // A null adUnit (a source id absent from the sources map) throws here;
            // MediationAd.loadNext catches it and moves to the next source.
            AdNetworkType network = AdNetworkType.fromShortId(adUnit.network);
            Map<String, Object> tracking = new HashMap<>();
            // Only the first acquiring source's id is recorded, because a cached provider is never
            // rebuilt.
            tracking.put("si", sourceId);
            ProviderConfig config = new ProviderConfig(context, adType, network, settings, tracking, adUnit.appId, adUnit.unitId);
            // Reflection failures, such as a missing constructor, propagate out of acquire along
            // with ClassNotFoundException.
            AdProvider provider = (AdProvider) providerClass(network, adType).getConstructor(ProviderConfig.class).newInstance(config);
            shared = new SharedAdProvider(settings, adUnit, provider);
            pool.put(key, shared);
        }
        return shared;
    }

    static void release(SharedAdProvider shared) {
        // Removing through the values view deletes every key mapped to this wrapper.
        pool.values().remove(shared);
    }
}
