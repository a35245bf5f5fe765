/*
 * Base class for the plugin tests: a listener that turns each PamUnityPlugin callback into a
 * space-joined line in heard, a MediationService shared by every test in the process, and polling
 * waits. setUp builds a fresh Activity for each test and starts the service once, on the port
 * named by the app's MEDIATION_URL meta-data. A test builds instructions text with instructions(),
 * then calls init, which sets them on the service before PamUnityPlugin.init, and then awaits
 * lines or events. Each wait runs the main looper between polls and fails with everything heard so
 * far once its deadline passes.
 */
package com.melravo.sdk.unity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.facebook.ads.AdSettings;
import com.google.gson.JsonObject;
import com.melravo.mediationservice.MediationService;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Unity's part for the tests: a PamUnityPluginListener that records what it hears, the mediation service stand-in on the
 * port the app's setting names, and waits that idle the main looper. */
public abstract class UnityHarness {
    /**
     * Static, so it is created in the first setUp and reused by every later test and test class in
     * the same process.
     */
    protected static MediationService service;
    /**
     * A copy-on-write list, so callbacks can add lines while a wait reads the list.
     */
    protected final List<String> heard = new CopyOnWriteArrayList<>();
    protected Activity activity;

    /**
     * For example, onLoaded("lobby", "INTERSTITIAL", "i-up::FacebookInterstitialProvider") is
     * heard as "onLoaded lobby INTERSTITIAL i-up::FacebookInterstitialProvider".
     */
    protected final PamUnityPluginListener unity = new PamUnityPluginListener() {
        public void onClicked(String slotId, String adType) { hear("onClicked", slotId, adType); }
        public void onClosed(String slotId, String adType) { hear("onClosed", slotId, adType); }
        public void onFailedToLoad(String slotId, String adType, String error) { hear("onFailedToLoad", slotId, adType, error); }
        public void onFailedToShow(String slotId, String adType, String error) { hear("onFailedToShow", slotId, adType, error); }
        public void onImpression(String slotId, String adType) { hear("onImpression", slotId, adType); }
        public void onLoaded(String slotId, String adType, String network) { hear("onLoaded", slotId, adType, network); }
        public void onOpened(String slotId, String adType) { hear("onOpened", slotId, adType); }
        public void onRewardedVideoCompleted(String slotId, String name, String amount) { hear("onRewardedVideoCompleted", slotId, name, amount); }
        public void onStatusChange(String slotId, String adType, String status) { hear("onStatusChange", slotId, adType, status); }
    };

    protected void hear(String... words) {
        heard.add(String.join(" ", words));
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // The service must listen on the port of the URL the app is set up with.
        if (service == null) { // on the port that the app's setting names
            String url = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("com.melravo.sdk.MEDIATION_URL");
            service = new MediationService(Uri.parse(url).getPort());
        }
        // Only the Audience Network load errors are cleared between tests.
        AdSettings.loadErrors.clear();
    }

    /** Sources: "id:network"; the unit id is the source id. Each ad type gets the same single-rule waterfall. */
    protected static String instructions(String extra, String... sources) {
        List<String> units = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (String source : sources) {
            String[] idNetwork = source.split(":");
            // For example, "si:F" becomes 'si':{network:'F',appId:'app',unitId:'si'}; a source
            // without a colon throws at idNetwork[1].
            units.add("'" + idNetwork[0] + "':{network:'" + idNetwork[1] + "',appId:'app',unitId:'" + idNetwork[0] + "'}");
            ids.add("'" + idNetwork[0] + "'");
        }
        String waterfall = "{sources:{" + String.join(",", units) + "},rules:[{ruleId:1,waterfall:[" + String.join(",", ids) + "]}]}";
        // extra is placed after the rewarded waterfall inside the outer braces, so it must begin
        // with a comma, or be "" for none.
        return "{interstitial:" + waterfall + ",rewarded:" + waterfall + extra + "}";
    }

    protected void init(String appKey, String instructions) {
        // The instructions are set before init, so the plugin's fetch for this key finds them.
        service.setInstructions(appKey, instructions);
        PamUnityPlugin.init(activity, appKey, unity);
    }

    protected void await(String what, BooleanSupplier done, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            // The check runs before each poll, so a condition that is already met returns at once,
            // even when the deadline is zero.
            assertTrue("waited in vain for " + what + "; heard " + heard, System.currentTimeMillis() < deadline);
            // Runs the main looper's tasks that are due, then sleeps 10 ms so that work on other
            // threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected void await(String... lines) throws InterruptedException {
        for (String line : lines) {
            // Each line may have been heard at any time and in any order; only its presence is
            // checked, each with its own 10-second deadline.
            await(line, () -> heard.contains(line), 10000);
        }
    }

    protected JsonObject awaitEvent(String... fieldValues) throws InterruptedException {
        // A one-element array lets the lambda hand back the matching event.
        JsonObject[] found = new JsonObject[1];
        await("event " + String.join(",", fieldValues), () -> {
            for (JsonObject event : service.events) {
                boolean matches = true;
                for (int i = 0; i < fieldValues.length; i += 2) {
                    // Every field and value pair must match, and a missing field fails the match;
                    // the first matching event in the service's list is returned.
                    matches &= event.has(fieldValues[i]) && event.get(fieldValues[i]).getAsString().equals(fieldValues[i + 1]);
                }
                if (matches) {
                    found[0] = event;
                    return true;
                }
            }
            return false;
        }, 30000);
        return found[0];
    }
}
