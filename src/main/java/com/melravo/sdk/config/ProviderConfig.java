package com.melravo.sdk.config;

import android.content.Context;

import com.melravo.sdk.mediation.AdNetworkType;
import com.melravo.sdk.mediation.AdType;
import com.melravo.sdk.mediation.AppMediationSettings;

import java.util.Map;

/** What a provider is built from: one waterfall source. */
public class ProviderConfig {
    public final Context context;
    public final AdType adType;
    public final AdNetworkType networkType;
    public final AppMediationSettings settings;
    /** Fields that the provider's AdEventTracker adds to its events. */
    public final Map<String, Object> eventParams;
    /** The network's app key (SDK key, game id). */
    public final String appId;
    /** The network's ad unit (placement, zone, instance). */
    public final String adUnitId;
    /** appId:adUnitId */
    public final String adPlacementId;

    public ProviderConfig(Context context, AdType adType, AdNetworkType networkType, AppMediationSettings settings,
                          Map<String, Object> eventParams, String appId, String adUnitId) {
        this.context = context;
        this.adType = adType;
        this.networkType = networkType;
        this.settings = settings;
        // The caller's map itself is kept here; AdEventTracker copies it before adding its fields.
        this.eventParams = eventParams;
        this.appId = appId;
        this.adUnitId = adUnitId;
        // Joined as given: app "A" and unit "u1" give "A:u1", and a null unit gives "A:null".
        this.adPlacementId = appId + ":" + adUnitId;
    }
}
