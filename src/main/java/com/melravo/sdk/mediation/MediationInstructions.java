/*
 * Holds mediation configuration and exposes it through getters. It covers waterfall instructions
 * for interstitial and rewarded ads, segment lists, a version string, an events URL, app settings,
 * preloaded placements and reward rules. No constructor or setter assigns the fields.
 */
package com.melravo.sdk.mediation;

import com.melravo.sdk.common.Proguard;

import java.util.List;

public class MediationInstructions implements Proguard.Keep {

    private WaterfallInstructions interstitial;
    private WaterfallInstructions rewarded;
    private List<String> crossSegments;
    private List<String> externalMediationSegments;
    private String miVersion;
    private String eventsUrl;
    private AppMediationSettings mediationSettings;
    private PreloadedPlacements preloadedPlacements;
    private RewardsInstructions rewards;
    /**
     * As a primitive this field reads false when never set, while each object field reads null.
     */
    private boolean isRewardServerCallbackEnabled;

    public boolean isRewardServerCallbackEnabled() {
        return isRewardServerCallbackEnabled;
    }

    public List<String> getCrossSegments() {
        return crossSegments;
    }

    public String getEventsUrl() {
        return eventsUrl;
    }

    public List<String> getExternalMediationSegments() {
        return externalMediationSegments;
    }

    public WaterfallInstructions getInterstitial() {
        return interstitial;
    }

    public AppMediationSettings getMediationSettings() {
        return mediationSettings;
    }

    public String getMiVersion() {
        return miVersion;
    }

    public PreloadedPlacements getPreloadedPlacements() {
        return preloadedPlacements;
    }

    public WaterfallInstructions getRewarded() {
        return rewarded;
    }

    public RewardsInstructions getRewards() {
        return rewards;
    }
}
