/*
 * Holds three optional serving limits: a daily impression cap, an hourly impression cap and a
 * minimum number of minutes between ads.
 */
package com.melravo.sdk.mediation;

public class ServingParams {
    /**
     * The limits are boxed Integers, so a limit that was never set reads null, which differs from
     * zero.
     */
    private Integer maximumImpressionsPerDay;
    private Integer maximumImpressionsPerHour;
    private Integer minimumMinutesBetweenAds;

    /**
     * Leaves all three limits null, so a caller that unboxes them must check for null first.
     */
    public ServingParams() {
    }

    public ServingParams(Integer maximumImpressionsPerDay, Integer maximumImpressionsPerHour, Integer minimumMinutesBetweenAds) {
        this.maximumImpressionsPerDay = maximumImpressionsPerDay;
        this.maximumImpressionsPerHour = maximumImpressionsPerHour;
        this.minimumMinutesBetweenAds = minimumMinutesBetweenAds;
    }

    public Integer getMaximumImpressionsPerDay() {
        return maximumImpressionsPerDay;
    }

    public Integer getMaximumImpressionsPerHour() {
        return maximumImpressionsPerHour;
    }

    public Integer getMinimumMinutesBetweenAds() {
        return minimumMinutesBetweenAds;
    }
}
