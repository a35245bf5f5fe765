/*
 * One-shot timeout that runs a callback on the main thread after a delay unless cancelled first.
 * cancel tells its caller whether the callback already ran, which lets late results be dropped.
 */
package com.melravo.sdk.providers.common;

import com.melravo.sdk.common.ErrorReporter;
import com.melravo.sdk.common.HandledExceptionKeys;
import com.melravo.sdk.common.Logger;
import com.melravo.sdk.common.MainThreadRunner;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutHelper {
    /**
     * Daemon thread shared by all instances, so pending timeouts do not keep the process alive.
     */
    private static final Timer timer = new Timer(true);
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
                final TimerTask fired = this;
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cancel that runs between the timer firing and this post executing
                        // clears task, so the callback is skipped and timedOut stays false.
                        if (task != fired) {
                            return; // cancelled after the timer fired
                        }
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
        timer.schedule(task, delayMillis);
    }

    public CancelResult cancel() {
        if (task != null) {
            Logger.info("Cancelling timeout task");
            task.cancel();
            task = null;
        }
        // Also returns CANCELLED when start was never called or the task was already cleared
        // without timing out.
        return hasTimedOut() ? CancelResult.ALREADY_TIMED_OUT : CancelResult.CANCELLED;
    }
}
