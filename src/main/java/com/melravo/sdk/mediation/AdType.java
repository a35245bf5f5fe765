/*
 * Ad formats, each with a one-letter short id: "I" for interstitial, "R" for rewarded video.
 */
package com.melravo.sdk.mediation;

import com.melravo.sdk.common.Proguard;

public enum AdType implements Proguard.Keep {
    INTERSTITIAL("I"), REWARDED_VIDEO("R");

    private final String shortId;

    AdType(String shortId) { this.shortId = shortId;
    }

    public String getShortId() {
        return shortId;
    }
}
