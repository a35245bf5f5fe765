package com.melravo.sdk.providers.common;

import com.melravo.sdk.common.ErrorReporter;
import com.melravo.sdk.common.HandledExceptionKeys;
import com.melravo.sdk.common.Logger;
import com.melravo.sdk.common.MainThreadRunner;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutHelper {
    protected final long delayMillis;
    private TimerTask task;
    private boolean timedOut = false;

    public TimeoutHelper(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public enum CancelResult {
        ALREADY_TIMED_OUT,
        CANCELLED,
    }

    public boolean hasTimedOut() {
        return timedOut;
    }

    public void start(final Runnable callback) {
        Logger.check(task == null, "one time usage only, called more than once");
        timedOut = false;
        task = new TimerTask() {
            @Override
            public void run() {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        timedOut = true;
                        try {
                            callback.run();
                        } catch (Throwable t) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
                        }
                        task = null;
                    }
                });
            }
        };
        new Timer().schedule(task, delayMillis);
    }

    public CancelResult cancel() {
        if (task != null) {
            Logger.info("Cancelling timeout task");
            task.cancel();
            task = null;
        }
        return hasTimedOut() ? CancelResult.ALREADY_TIMED_OUT : CancelResult.CANCELLED;
    }
}
