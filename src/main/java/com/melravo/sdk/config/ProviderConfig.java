package com.melravo.sdk.config;

import android.content.Context;

import com.melravo.sdk.mediation.AdNetworkType;
import com.melravo.sdk.mediation.AdType;
import com.melravo.sdk.mediation.AppMediationSettings;

import java.util.Map;

/**
 * What a provider is built from: one waterfall source. The providers read the same values under several names;
 * the constructor fills every name.
 */
public class ProviderConfig {
    public final Context context;
    public final AdType adType;
    public final AdNetworkType networkType;
    public final AppMediationSettings settings;
    public final AppMediationSettings sdkSettings;
    /** Fields that the provider's AdEventTracker adds to its events. */
    public final Map<String, Object> eventContext;
    public final Map<String, Object> trackingData;
    public final Map<String, Object> trackingContext;
    public final Map<String, Object> trackingInfo;
    public final Map<String, Object> analytics;
    public final Map<String, Object> agsProvider;
    /** The network's app key (SDK key, game id). */
    public final String appId;
    public final String sourceId;
    public final String networkKey;
    public final String agsGameId;
    /** The network's ad unit (placement, zone, instance). */
    public final String adUnitId;
    public final String placementId;
    /** appId:adUnitId */
    public final String adPlacementId;

    public ProviderConfig(Context context, AdType adType, AdNetworkType networkType, AppMediationSettings settings,
                          Map<String, Object> tracking, String appId, String adUnitId) {
        this.context = context;
        this.adType = adType;
        this.networkType = networkType;
        this.settings = settings;
        this.sdkSettings = settings;
        this.eventContext = tracking;
        this.trackingData = tracking;
        this.trackingContext = tracking;
        this.trackingInfo = tracking;
        this.analytics = tracking;
        this.agsProvider = tracking;
        this.appId = appId;
        this.sourceId = appId;
        this.networkKey = appId;
        this.agsGameId = appId;
        this.adUnitId = adUnitId;
        this.placementId = adUnitId;
        this.adPlacementId = appId + ":" + adUnitId;
    }
}
