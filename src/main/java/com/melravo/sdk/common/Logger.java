package com.melravo.sdk.common;

import android.util.Log;

import java.util.Arrays;

/**
 * The SDK's log (tag "PAM"). Debug lines (trace, debug, event) show only while the debug log is enabled
 * (Pam.setDebugLogEnabled); info, warnings and errors always show. Trace names the calling method. Check and fail
 * only log the failure: they never throw.
 */
public class Logger {
    private static final String TAG = "PAM";
    /**
     * Volatile, so a change made on one thread is seen by threads that log.
     */
    private static volatile boolean debugEnabled;

    public static void setDebugLogEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    // called straight from a public method, so the frame above that method is the caller
    private static String caller(String message) {
        // Index 2 skips caller() and the public method that called it; a helper added between them
        // would name the wrong method.
        StackTraceElement frame = new Throwable().getStackTrace()[2];
        String className = frame.getClassName();
        // Only the simple class name is kept: "a.b.Foo" in method run gives "Foo.run".
        return className.substring(className.lastIndexOf('.') + 1) + "." + frame.getMethodName()
                + (message == null ? "" : ": " + message);
    }

    private static void debugLine(String message) {
        if (debugEnabled) {
            Log.d(TAG, message);
        }
    }

    public static void trace() {
        // The flag is tested first so the stack walk is skipped while the debug log is off.
        if (debugEnabled) Log.d(TAG, caller(null));
    }

    public static void trace(String message) {
        if (debugEnabled) Log.d(TAG, caller(message));
    }

    public static void debug(String message) {
        debugLine(message);
    }

    public static void event(String name, String... keyValuePairs) {
        // The pairs print as a list: event("load", "a", "1") logs "load [a, 1]".
        debugLine(name + " " + Arrays.toString(keyValuePairs));
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logNotInitialized() {
        Log.w(TAG, "Pam.init was not called");
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void check(boolean condition) {
        // Logs at error level even with the debug log off.
        if (!condition) Log.e(TAG, "check failed: " + caller(null));
    }

    public static void check(boolean condition, String message) {
        if (!condition) Log.e(TAG, "check failed: " + caller(message));
    }

    public static void fail() {
        Log.e(TAG, "check failed: " + caller(null));
    }
}
