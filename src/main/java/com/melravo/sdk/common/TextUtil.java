/*
 * Null and zero-length text count as empty; whitespace-only text does not.
 */
package com.melravo.sdk.common;

public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
