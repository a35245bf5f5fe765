/*
 * Ad networks known to mediation, each tagged with a one-letter short id; fromShortId turns an id
 * back into its constant.
 */
package com.melravo.sdk.mediation;

import com.melravo.sdk.common.Proguard;

public enum AdNetworkType implements Proguard.Keep {
    FAN("F"),
    ADMOB("A"),
    GAM("G"),
    UNITY("U"),
    VUNGLE("V"),
    APPLOVIN("L"),
    IRONSOURCE("I"),
    DRARATIX("H"),
    OGURY("O");

    private final String shortId;

    AdNetworkType(String shortId) { this.shortId = shortId;
    }

    public String getShortId() {
        return shortId;
    }

    /**
     * Maps a short id back to its constant, e.g. "L" gives APPLOVIN; any other string throws
     * IllegalStateException, and null throws NullPointerException from the string switch. A new
     * constant needs a matching case here.
     */
    public static AdNetworkType fromShortId(String s) {
        switch (s) {
            case "F":
                return FAN;
            case "A":
                return ADMOB;
            case "G":
                return GAM;
            case "I":
                return IRONSOURCE;
            case "U":
                return UNITY;
            case "V":
                return VUNGLE;
            case "L":
                return APPLOVIN;
            case "H":
                return DRARATIX;
            case "O":
                return OGURY;
            default:
                throw new IllegalStateException("Unknwon ad network: " + s);
        }
    }
};
