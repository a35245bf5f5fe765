/*
 * Lists the placement kinds and maps a string to one by matching its name without regard to case,
 * throwing IllegalArgumentException when nothing matches.
 */
package com.draratix.android.sdk.placement

enum class PlacementType {
    REWARDED, INTERSTITIAL, INVALID, NOT_INITIALIZED;

    companion object {
        fun fromString(type: String): PlacementType {
            for (pt in values()) {
                // Case is ignored, so "rewarded" and "Rewarded" both give REWARDED, and "invalid"
                // gives INVALID instead of throwing.
                if (pt.name.equals(type, true)) {
                    return pt
                }
            }
            throw IllegalArgumentException("Invalid PlacementImpl Type.")
        }
    }
}
