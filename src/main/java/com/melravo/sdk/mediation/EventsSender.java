/*
 * Collects analytics events in memory, stamps each with device, app and user fields, and turns
 * them into batched JSON files that are later posted to a server. enqueue needs initialize to have
 * stored the application context first; it adds events to a shared queue. A 5-second timer drains
 * that queue into a "pe_" file in the app's files directory. An 8-second timer scans those files,
 * deletes ones older than seven days, and posts the rest to the events URL from the mediation
 * instructions. A file is deleted only after a successful post; any failure leaves it on disk for
 * a later pass.
 */
package com.melravo.sdk.mediation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.melravo.sdk.common.ErrorReporter;
import com.melravo.sdk.common.HandledExceptionKeys;
import com.melravo.sdk.common.Logger;
import com.melravo.sdk.common.MainThreadRunner;
import com.melravo.sdk.common.NetworkUtils;
import com.melravo.sdk.common.Proguard;
import com.melravo.sdk.common.SdkUtils;
import com.melravo.sdk.common.StreamUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class EventsSender {

    /**
     * Set only by initialize; enqueue and both timer tasks read it, so none of them work before
     * initialize has run.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Built eagerly when the class is first loaded, so both timers start then, whether or not
     * initialize has been called yet.
     */
    private static final EventsSender instance = new EventsSender();
    private Gson gson = new Gson();
    /**
     * An unbounded, thread-safe queue: enqueue may offer from any thread while the send timer's
     * thread drains it.
     */
    BlockingQueue<Event> pendingEvents = new LinkedBlockingDeque<>();
    /**
     * Each java.util.Timer owns its own background thread, so the send and retry tasks can run at
     * the same time.
     */
    private Timer sendTimer = new Timer();
    private Timer fileTimer = new Timer();

    /**
     * The first send runs 5 s after construction and then every 5 s; the first retry runs at 8 s
     * and then every 8 s.
     */
    private EventsSender() {
        // periodically flush queued events into pending files
        sendTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendEventsTask.run();
            }
        }, new Date(System.currentTimeMillis() + 5000L), 5000L);

        // periodically retry sending pending event files
        fileTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                retryPendingFilesTask.run();
            }
        }, new Date(System.currentTimeMillis() + 8000L),
                8000L);
    }

    /**
     * A flat map that Gson serializes as one JSON object per event; the event name is kept under
     * "en".
     */
    public static class Event {
        private HashMap<String, Object> fields = new HashMap<>();

        public Event(String eventName) {
            setField("en", eventName);
        }

        /**
         * The pairs are added before param, so a key present in both ends up with param's value;
         * either one can also replace "en".
         */
        public Event(String eventName, Map<String, Object> param, Object... dataKeyValuePairs) {
            setField("en", eventName);
            fields.putAll(toMap(dataKeyValuePairs));
            fields.putAll(param);
        }

        public Event(String eventName, Object... dataKeyValuePairs) {
            setField("en", eventName);
            fields.putAll(toMap(dataKeyValuePairs));
        }

        @Override
        public String toString() {
            // Events named "E" also print their exk and exmsg fields; if anything throws while
            // formatting, the default text is returned.
            String out = "error parsing event";
            try {
                String eventName = (String) fields.get("en");
                Logger.check(eventName != null);
                if (eventName == null) {
                    out = "";
                } else if (eventName.equals("E")) {
                    out = "en=" + eventName + ",exk=" + fields.get("exk") + ",exmsg=" + fields.get("exmsg") + " dictionary=" + fields;
                } else {
                    out = "en=" + eventName + ",c=" + fields.get("c") + " dictionary=" + fields;
                }
            }catch (Throwable ignored){
            }
            return out;
        }

        private boolean hasField(String fieldName) {
            return fields.containsKey(fieldName);
        }

        private void setField(String fieldName, Object value) {
            fields.put(fieldName, value);
        }
    }

    /**
     * Reads alternating key and value slots, for example ("a",1,"b",2) gives {a=1, b=2}. Null
     * input gives an empty map. Each key is cast to String, so a non-String key throws
     * ClassCastException. The loop reads slot i+1 for every even i, so an odd-length array reaches
     * past the end unless Logger.check stops it first. With a duplicate key, the later value wins
     * after the check reports it.
     */
    private static Map<String, Object> toMap(Object[] keyValuePairs) {
        Map<String, Object> result;
        if (keyValuePairs == null) {
            result = new HashMap<>();
        } else {
            int numPairs = keyValuePairs.length;
            Logger.check(numPairs % 2 == 0, "keyValuePairs must be even: " + Arrays.toString(keyValuePairs));
            result = new HashMap<>(numPairs / 2);
            for (int i = 0; i < numPairs; i += 2) {
                String key = (String) keyValuePairs[i];
                Object previousValue = result.put(key, keyValuePairs[i + 1]);
                Logger.check(previousValue == null, "duplicate map values");
            }
        }
        return result;
    }

    /**
     * Returns null when the mediation instructions are unavailable or the lookup throws; the send
     * task then omits the "ecs" field.
     */
    private List<String> fetchCrossSegments() {
        List<String> crossSegments = null;
        try {
            crossSegments = Mediation.getInstance().getMediationInstructions().getCrossSegments();
        }catch (Throwable ignored){
        }
        return crossSegments;
    }

    /**
     * Same null-on-failure rule as fetchCrossSegments; null or empty means no "ems" field is
     * added.
     */
    private List<String> fetchExternalMediationSegments() {
        List<String> externalMediationSegments = null;
        try {
            externalMediationSegments = Mediation.getInstance().getMediationInstructions().getExternalMediationSegments();
        }catch (Throwable ignored){
        }
        return externalMediationSegments;
    }

    public static EventsSender getInstance() {
        return instance;
    }

    static void initialize(Context appContext) {
        EventsSender.appContext = appContext.getApplicationContext();
    }

    /**
     * Callers may not supply the stamped keys listed here. "u", "ecs" and "ems" are added later,
     * when the batch is written, not at enqueue time.
     */
    public void enqueue(Event event) {

        Logger.check(appContext != null
                        && !event.hasField("v")
                        && !event.hasField("ts")
                        && !event.hasField("event_category")
                        && !event.hasField("pi")
                        && !event.hasField("u")
                        && !event.hasField("eu"),
                "initApp not called OR: ts, event_category, event_name, UID, pam_app_id, external_uid  are reserved.");

        event.setField("dp", "ANDROID");
        event.setField("osv", android.os.Build.VERSION.SDK_INT);
        event.setField("pv",  Pam.getPamSdkVersion());
        event.setField("hi", MainThreadRunner.getHostAppId(appContext));
        event.setField("hv", MainThreadRunner.getHostAppVersion(appContext));

        event.setField("v", 1);
        // ts records when the event was enqueued, not when it is written or sent.
        event.setField("ts", System.currentTimeMillis());
        event.setField("event_category", "marketing_pam");
        event.setField("pi", Pam.getAppId());
        event.setField("eu", Pam.getExternalUserId());

        // offer never blocks or fails on this unbounded queue.
        pendingEvents.offer(event);
        Logger.debug(event.toString());
    }

    @Nullable
    private String fetchEventsUrl() {
        String eventUrl = null;
        try {
            eventUrl = Mediation.getInstance().getMediationInstructions().getEventsUrl();
        }catch (Throwable ignored){
        }
        return eventUrl;
    }

    @WorkerThread
    private void postEvents(String content) throws IOException {

        String eventsUrl = fetchEventsUrl();
        if (eventsUrl == null || !NetworkUtils.isNetworkAvailable()) {
            throw new IOException("No events URL or no network, events kept");
        }
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;

        try {
            URL url = new URL(eventsUrl);
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setConnectTimeout(60000);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setDoOutput(true);
            // the streamed length must be the encoded byte count, not the character count
            urlConnection.setFixedLengthStreamingMode(content.getBytes("UTF-8").length);

            OutputStream outputStream = new BufferedOutputStream(urlConnection.getOutputStream());

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write(content);
            writer.flush();
            // Closing the writer also closes the request stream; the body must be complete before
            // getResponseCode sends the request and reads the reply.
            writer.close();

            int responseCode = urlConnection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = urlConnection.getInputStream();
                byte[] buffer = new byte[512];
                String responseBody = StreamUtil.readStream(inputStream, buffer);

                // A plain substring match on the raw body; the response is not parsed as JSON.
                if (!responseBody.contains("\"result\":\"OK\"")) {
                    throw new IOException("ERROR posting to server, could not find expected response. ");
                }
            } else {
                throw new IOException("ERROR posting to server, got code: " + responseCode);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    private Runnable sendEventsTask = new Runnable() {

        // The body is written under a "pam_temp_" name and then renamed to "pe_". The retry task
        // only picks up "pe_" files, so it never reads a half-written one.
        void writeEventsFile(Context context, String body) throws IOException {
            long timestamp = System.currentTimeMillis();
            File fileTemp = new File(context.getFilesDir(), "pam_temp_" + timestamp);
            File fileFinal = new File(context.getFilesDir(), "pe_" + timestamp);
            Logger.debug("Writing: " + fileFinal.getName());
            StreamUtil.writeToFile(fileTemp.getAbsolutePath(), body);
            StreamUtil.renameFile(fileTemp, fileFinal);
        }

        @Override
        public void run() {
            try {
                List<Event> events = new ArrayList<>();
                Event event;

                // Drains until poll returns null; events offered after this loop ends wait for the
                // next tick.
                while ((event = pendingEvents.poll()) != null) {
                    events.add(event);
                }
                if (!events.isEmpty()) {
                    // All events in one batch get the same user id and segment lists, read once at
                    // write time.
                    String udid =  SdkUtils.getUserId();
                    List<String> crossSegments = fetchCrossSegments();
                    List<String> externalMediationSegments = fetchExternalMediationSegments();
                    StringBuilder stringBuilder = new StringBuilder("[");

                    for (Event e : events) {
                        e.setField("u", udid);
                        if (crossSegments != null && crossSegments.size() > 0) {
                            e.setField("ecs", TextUtils.join(",", crossSegments));
                        }
                        if (externalMediationSegments != null && externalMediationSegments.size() > 0) {
                            e.setField("ems", TextUtils.join(",", externalMediationSegments));
                        }
                        stringBuilder.append(gson.toJson(e.fields)).append(",");
                    }
                    // Drops the trailing comma. This is only reached with at least one event, so
                    // one is always there: two events give "[{..},{..}," and then "[{..},{..}]".
                    stringBuilder.setLength(stringBuilder.length() - 1);
                    String postBody = stringBuilder.append("]").toString();

                    try {
                        writeEventsFile(appContext, postBody);
                    } catch (IOException e) {
                        ErrorReporter.getInstance().report(HandledExceptionKeys.REPORTED_EXCEPTION, e);
                    }
                }
            }catch (Throwable e){
                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
            }
        }
    };

    private Runnable retryPendingFilesTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Without a context there is no files directory to scan, so the pass only logs.
                if (appContext == null) {
                    Logger.logNotInitialized();
                } else {
                    File pendingEventsDir = appContext.getFilesDir();
                    byte[] fileBuffer = new byte[512];
                    File[] files = pendingEventsDir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            return pathname.getName().startsWith("pe_");
                        }
                    });
                    if (files != null && files.length > 0) {
                        Logger.debug("Found " + files.length + " pending files.");
                        for (File file : files) {
                            try {
                                // Age is measured from the file's last-modified time; files older
                                // than 7 days are deleted without being sent.
                                if (System.currentTimeMillis() - file.lastModified() > TimeUnit.DAYS.toMillis(7L)) {
                                    Logger.debug("Deleting stale file: " + file.getName());
                                    file.delete();
                                } else if (fetchEventsUrl() != null && MediationUtils.isConnected(appContext)) {
                                    String path = file.getAbsolutePath();
                                    String dataFromFile = StreamUtil.readFile(path, fileBuffer);
                                    // Requiring surrounding brackets filters out empty or
                                    // truncated files. Those are reported on every pass but not
                                    // deleted, until the 7-day rule removes them.
                                    if (dataFromFile.startsWith("[") && dataFromFile.endsWith("]")) {
                                        postEvents(dataFromFile);
                                        // Reached only when postEvents returns normally, so a
                                        // failed post never loses the file.
                                        StreamUtil.deleteFile(path);
                                    } else {
                                        ErrorReporter.getInstance().reportMessage("Corrupt PE file found");
                                    }
                                }
                            } catch (IOException e) {
                                Logger.error("Failed sending events. ", e);
                            }
                        }
                    }
                }
            }catch (Throwable e){
                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
            }
        }
    };

    /**
     * Each context carries a one-letter code, returned by getShortId.
     */
    public enum EventContext implements Proguard.Keep {
        PLACEMENT("P"), SHARED_AD_UNIT("S"), AD_NETWORK("N");
        private final String shortId;

        EventContext(String shortId) {
            this.shortId = shortId;
        }

        public String getShortId() {
            return shortId;
        }
    }
}
