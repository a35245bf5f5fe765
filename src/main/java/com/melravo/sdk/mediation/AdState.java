/*
 * Whether a placement's ad is currently available, as reported through onStateChanged.
 */
package com.melravo.sdk.mediation;

import com.melravo.sdk.common.Proguard;

public enum AdState implements Proguard.Keep {
    AVAILABLE, UNAVAILABLE
}
