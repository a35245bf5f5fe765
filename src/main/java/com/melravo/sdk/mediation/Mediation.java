/*
 * Keeps one process-wide copy of the mediation instructions and loads them on a background thread.
 * Tasks passed to whenFetched while a fetch is in flight are queued. Once no fetch is left, they
 * run on the main thread. The list waiting is also the lock for the fetch counter, so the two
 * change together.
 */
package com.melravo.sdk.mediation;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.melravo.sdk.common.ErrorReporter;
import com.melravo.sdk.common.HandledExceptionKeys;
import com.melravo.sdk.common.Logger;
import com.melravo.sdk.common.MainThreadRunner;
import com.melravo.sdk.common.StreamUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the mediation instructions that the mediation service serves for the app key. The service's address is
 * the app's setting: the manifest meta-data "com.melravo.sdk.MEDIATION_URL".
 */
public class Mediation {
    private static final Mediation instance = new Mediation();
    /**
     * Readers call the getter without the lock, and volatile makes them see the value set by the
     * fetch thread.
     */
    private volatile MediationInstructions mediationInstructions;
    private final List<Runnable> waiting = new ArrayList<>();
    /**
     * Counts the fetches still in flight. It is changed only under the waiting lock.
     */
    private int fetching;

    public static Mediation getInstance() {
        return instance;
    }

    public MediationInstructions getMediationInstructions() {
        return mediationInstructions;
    }

    /** Fetches the instructions in the background; the tasks given to whenFetched meanwhile run once they are in. */
    void fetch(final Context appContext, final String appKey) {
        synchronized (waiting) {
            // The count rises before the thread starts, so a whenFetched call made right after
            // fetch already queues its task.
            fetching++;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediationInstructions instructions = null;
                HttpURLConnection connection = null;
                try {
                    // A missing meta-data bundle, a missing key or a bad address throws here. The
                    // catch reports it, and the instructions stay null.
                    String serviceUrl = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("com.melravo.sdk.MEDIATION_URL");
                    URL url = new URL(serviceUrl + "instructions?appKey=" + URLEncoder.encode(appKey, "UTF-8"));
                    connection = (HttpURLConnection) url.openConnection();
                    // Only the connect timeout is set; reading the body uses the connection's
                    // default read timeout.
                    connection.setConnectTimeout(60000);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String body = StreamUtil.readStream(connection.getInputStream(), new byte[1024]);
                        instructions = new Gson().fromJson(body, MediationInstructions.class);
                    } else {
                        Logger.warn("No mediation instructions for " + appKey + ": HTTP " + connection.getResponseCode());
                    }
                } catch (Throwable t) {
                    ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_PARSING_MI, t);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final List<Runnable> ready = new ArrayList<>();
                synchronized (waiting) {
                    // A failed fetch also stores null, which replaces instructions that an earlier
                    // fetch stored.
                    mediationInstructions = instructions;
                    // Only the last fetch to finish releases the queue. For example, two
                    // overlapping fetches take the count to 2. The first to finish leaves 1 and
                    // keeps the tasks waiting, and the second leaves 0 and takes them all.
                    if (--fetching == 0) {
                        ready.addAll(waiting);
                        waiting.clear();
                    }
                }
                // The posted list is empty unless this fetch took the count to 0.
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Runnable task : ready) {
                            task.run();
                        }
                    }
                });
            }
        }).start();
    }

    void whenFetched(Runnable task) {
        synchronized (waiting) {
            if (fetching > 0) {
                waiting.add(task);
                return;
            }
        }
        // When no fetch is in flight, the task runs at once on the calling thread, not on the main
        // thread.
        task.run();
    }
}
