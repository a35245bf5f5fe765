/*
 * Declares two empty marker interfaces, Keep and KeepMethods, for other classes to implement.
 */
package com.melravo.sdk.common;

public final class Proguard {
    public interface Keep {
    }

    public interface KeepMethods {
    }
}
