/*
 * Reasons an ad can fail to load or show, passed to listener error callbacks.
 */
package com.melravo.sdk.mediation;

import com.melravo.sdk.common.Proguard;

public enum AdError implements Proguard.Keep {
    NO_FILL,
    TIMEOUT,
    NETWORK_ERROR,
    INVALID_REQUEST,
    INTERNAL_ERROR,
    SERVER_ERROR,
    LOAD_TOO_FREQUENTLY,
    DISABLED,
    UNKNOWN,
    NOT_CONFIGURED,
    SHOW_FAILED,
}
