/*
 * Logs a handled error and queues it as an event through EventsSender. Every report overload ends
 * in the three-argument one, so any change there reaches every caller. A logger or sender that
 * throws is swallowed by the catch.
 */
package com.melravo.sdk.common;

import com.melravo.sdk.mediation.EventsSender;

/** Logs a handled error and sends it as the event "E" (exk: the key, exmsg: the message). Never throws. */
public class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(HandledExceptionKeys key, String message, Throwable throwable) {
        try {
            Logger.error(key.name() + ": " + message, throwable);
            EventsSender.getInstance().enqueue(new EventsSender.Event("E", "exk", key.name(), "exmsg", message));
        } catch (Throwable ignored) {
        }
    }

    public void report(HandledExceptionKeys key, Throwable throwable) {
        // The message is the throwable's string form; a null throwable gives the text "null",
        // because String.valueOf is called with a null object.
        report(key, String.valueOf(throwable), throwable);
    }

    public void report(HandledExceptionKeys key, String message) {
        // With no throwable, the log line carries the message alone and no stack trace.
        report(key, message, null);
    }

    public void reportMessage(String message) {
        report(HandledExceptionKeys.REPORTED_EXCEPTION, message, null);
    }
}
