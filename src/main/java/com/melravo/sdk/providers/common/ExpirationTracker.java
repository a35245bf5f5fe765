/*
 * Arms one timer per loaded ad. Calling start again cancels the earlier timer first, so at most
 * one is armed. The provider calls stop when the ad is shown or destroyed, so a stale expiry does
 * not fire.
 */
package com.melravo.sdk.providers.common;

import com.melravo.sdk.common.Logger;
import com.melravo.sdk.mediation.AdListener;

/** A loaded ad expires after the network's time (none when not above 0): the listener hears onNoLongerAvailable. */
public class ExpirationTracker {
    private final long expirationMillis;
    private TimeoutHelper timer;

    public ExpirationTracker(long expirationMillis) {
        this.expirationMillis = expirationMillis;
    }

    public void start(final AdListener listener, final String providerName) {
        // Stopping first keeps a second load from leaving an older timer running beside the new
        // one.
        stop();
        // A null listener arms no timer, since nobody would hear the expiry.
        if (expirationMillis > 0 && listener != null) {
            timer = new TimeoutHelper(expirationMillis);
            timer.start(new Runnable() {
                @Override
                public void run() {
                    Logger.info(providerName + ": ad expired");
                    listener.onNoLongerAvailable();
                }
            });
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field lets a later stop call do nothing.
            timer = null;
        }
    }
}
