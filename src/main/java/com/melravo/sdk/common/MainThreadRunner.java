package com.melravo.sdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread; also names the host app (null-safe: events may be sent before Pam.init). */
public class MainThreadRunner {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(long delayMillis, Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** Runs now when already on the main thread, else posts. */
    public static void run(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static String getHostAppId(Context context) {
        return context == null ? null : context.getPackageName();
    }

    public static String getHostAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable t) {
            return null;
        }
    }
}
