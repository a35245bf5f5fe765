package com.melravo.sdk.mediation;

class FailureBackoff {

    /** After a no-fill a source waits before it loads again; after other errors it may retry at once. */
    static int retryDelaySeconds(AdError lastError, AppMediationSettings settings) {
        return lastError == AdError.NO_FILL ? settings.getMinimumTimeToWaitBeforeTryingToReloadANoFillAdSeconds() : 0;
    }
}
