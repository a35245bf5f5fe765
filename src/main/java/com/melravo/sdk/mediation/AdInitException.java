/*
 * Checked exception with no message or cause, so callers must declare or catch it.
 */
package com.melravo.sdk.mediation;

public class AdInitException extends Exception {

    public AdInitException() {
        super();
    }
}
