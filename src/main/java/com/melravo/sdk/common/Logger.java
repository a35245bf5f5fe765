package com.melravo.sdk.common;

import android.util.Log;

import java.util.Arrays;

/**
 * The SDK's log (tag "PAM"). Debug lines (trace, debug, verbose, log, event and the entry forms) show only while
 * the debug log is enabled (Pam.setDebugLogEnabled); info, warnings and errors always show. The trace and entry
 * forms name the calling method. Checks, asserts and fail only log the failure: they never throw.
 */
public class Logger {
    private static final String TAG = "PAM";
    private static volatile boolean debugEnabled;

    public static void setDebugLogEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    // called straight from a public method, so the frame above that method is the caller
    private static String caller(String message) {
        StackTraceElement frame = new Throwable().getStackTrace()[2];
        String className = frame.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + frame.getMethodName()
                + (message == null ? "" : ": " + message);
    }

    private static void debugLine(String message) {
        if (debugEnabled) {
            Log.d(TAG, message);
        }
    }

    public static void trace() {
        if (debugEnabled) Log.d(TAG, caller(null));
    }

    public static void trace(String message) {
        if (debugEnabled) Log.d(TAG, caller(message));
    }

    public static void traceMethod() {
        if (debugEnabled) Log.d(TAG, caller(null));
    }

    public static void logEntry() {
        if (debugEnabled) Log.d(TAG, caller(null));
    }

    public static void logCall() {
        if (debugEnabled) Log.d(TAG, caller(null));
    }

    public static void logMethodEntry() {
        if (debugEnabled) Log.d(TAG, caller(null));
    }

    public static void logMethodEntry(String message) {
        if (debugEnabled) Log.d(TAG, caller(message));
    }

    public static void logCallWithMessage(String message) {
        if (debugEnabled) Log.d(TAG, caller(message));
    }

    public static void debug() {
        if (debugEnabled) Log.d(TAG, caller(null));
    }

    public static void debug(String message) {
        debugLine(message);
    }

    public static void verbose(String message) {
        debugLine(message);
    }

    public static void log(String message) {
        debugLine(message);
    }

    public static void logDebug(String message) {
        debugLine(message);
    }

    public static void event(String name, String... keyValuePairs) {
        debugLine(name + " " + Arrays.toString(keyValuePairs));
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logNotInitialized() {
        Log.w(TAG, "Pam.init was not called");
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void exception(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void check(boolean condition) {
        if (!condition) Log.e(TAG, "check failed: " + caller(null));
    }

    public static void check(boolean condition, String message) {
        if (!condition) Log.e(TAG, "check failed: " + caller(message));
    }

    public static void assertTrue(boolean condition) {
        if (!condition) Log.e(TAG, "check failed: " + caller(null));
    }

    public static void assertTrue(boolean condition, String message) {
        if (!condition) Log.e(TAG, "check failed: " + caller(message));
    }

    public static void assertCondition(boolean condition) {
        if (!condition) Log.e(TAG, "check failed: " + caller(null));
    }

    public static void fail() {
        Log.e(TAG, "check failed: " + caller(null));
    }
}
