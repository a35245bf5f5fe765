/*
 * Tests for PamUnityPlugin's calls through the Audience Network provider: init, loading and
 * falling through a waterfall, readiness, showing, expiry, rules picked by custom properties,
 * consent and age settings, logging, and error paths. Each test registers instructions for its own
 * app key, drives the plugin, and asserts on the listener's lines, the static AdSettings fields,
 * ShadowLog's "PAM" tag, or the events the mediation service received. The last two tests reach
 * TimeUtil and a package-private video ads client directly. The client's test runs a local
 * HttpServer and calls the client's methods by reflection through call().
 */
package com.melravo.sdk.unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.facebook.ads.AdSettings;
import com.google.gson.JsonObject;
import com.melravo.sdk.AdsSettings;
import com.melravo.sdk.common.SdkUtils;
import com.melravo.sdk.common.TimeUtil;
import com.melravo.sdk.mediation.Mediation;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/** Unity's part: PamUnityPlugin's calls and a PamUnityPluginListener, against the mediation service and FAN stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PamUnityPluginTest extends UnityHarness {
    // init, load, readiness, show

    @Test
    public void initFetchesTheAppKeysInstructionsAndSetsUpTheUser() throws Exception {
        // Instructions that carry only a version and no waterfalls, enough to check the fetch.
        init("init", "{miVersion:'init-1'}");
        // The fetch is asynchronous, so the test polls until the fetched version matches.
        await("instructions", () -> Mediation.getInstance().getMediationInstructions() != null
                && "init-1".equals(Mediation.getInstance().getMediationInstructions().getMiVersion()), 10000);
        assertEquals("http://127.0.0.1:18734/events", Mediation.getInstance().getMediationInstructions().getEventsUrl());
        // init has also set up a user id.
        assertNotNull(SdkUtils.getUserId());
    }

    @Test
    public void loadInterstitialFallsThroughFailingSourcesAndReportsReady() throws Exception {
        // Keyed by unit id and cleared in the harness's setUp, so entries last for one test only.
        AdSettings.loadErrors.put("i-down", com.facebook.ads.AdError.NETWORK_ERROR_CODE);
        // The load must fall through i-hyprmx on network H and the failing i-down before loading
        // from i-up.
        init("load-i", instructions("", "i-hyprmx:H", "i-down:F", "i-up:F"));
        // Not ready before any load.
        assertFalse(PamUnityPlugin.isInterstitialReady("lobby"));
        PamUnityPlugin.loadInterstitial(activity, "lobby");
        await("onLoaded lobby INTERSTITIAL i-up::FacebookInterstitialProvider", "onStatusChange lobby INTERSTITIAL AVAILABLE");
        assertTrue(PamUnityPlugin.isInterstitialReady("lobby"));
    }

    @Test
    public void showInterstitialOpensCountsAndCloses() throws Exception {
        init("show-i", instructions("", "si:F"));
        PamUnityPlugin.loadInterstitial(activity, "spin");
        await("onLoaded spin INTERSTITIAL si::FacebookInterstitialProvider");
        PamUnityPlugin.showInterstitial("spin");
        await("onOpened spin INTERSTITIAL", "onImpression spin INTERSTITIAL", "onClosed spin INTERSTITIAL",
                "onStatusChange spin INTERSTITIAL UNAVAILABLE");
        // A shown interstitial is used up.
        assertFalse(PamUnityPlugin.isInterstitialReady("spin"));
    }

    @Test
    public void showRewardedVideoCompletesTheReward() throws Exception {
        init("show-r", instructions("", "sr:F"));
        PamUnityPlugin.loadRewardedVideo(activity, "coins");
        await("onLoaded coins REWARDED_VIDEO sr::FacebookRewardedVideoProvider");
        assertTrue(PamUnityPlugin.isRewardedVideoReady("coins"));
        PamUnityPlugin.showRewardedVideo("coins");
        await("onOpened coins REWARDED_VIDEO", "onImpression coins REWARDED_VIDEO",
                "onRewardedVideoCompleted coins  ", "onClosed coins REWARDED_VIDEO");
    }

    @Test
    public void loadedAdExpiresAfterTheNetworksTime() throws Exception {
        // Network F's ads expire after 300, so the load is followed by UNAVAILABLE.
        init("expiry", instructions(",mediationSettings:{adExpirationTimeByNetwork:{F:300}}", "ex:F"));
        PamUnityPlugin.loadInterstitial(activity, "fresh");
        await("onLoaded fresh INTERSTITIAL ex::FacebookInterstitialProvider", "onStatusChange fresh INTERSTITIAL UNAVAILABLE");
        assertFalse(PamUnityPlugin.isInterstitialReady("fresh"));
    }

    // settings

    @Test
    public void customPropertyChoosesTheRule() throws Exception {
        // Rule 1 applies only when tier=vip; rule 2 has no conditions and serves any other case.
        // For example, tier=vip picks source vip, and tier=basic falls to rule 2 and source all.
        String waterfall = "{sources:{vip:{network:'F',unitId:'vip'},all:{network:'F',unitId:'all'}},"
                + "rules:[{ruleId:1,conditions:['tier=vip'],waterfall:['vip']},{ruleId:2,waterfall:['all']}]}";
        // Only an interstitial waterfall is given here.
        init("rules", "{interstitial:" + waterfall + "}");
        PamUnityPlugin.setCustomProperty("tier", "vip");
        PamUnityPlugin.loadInterstitial(activity, "vip-slot");
        await("onLoaded vip-slot INTERSTITIAL vip::FacebookInterstitialProvider");
        PamUnityPlugin.setCustomProperty("tier", "basic");
        PamUnityPlugin.loadInterstitial(activity, "basic-slot");
        await("onLoaded basic-slot INTERSTITIAL all::FacebookInterstitialProvider");
    }

    @Test
    public void privacyConsentGlobalAndPerNetworkReachAudienceNetwork() throws Exception {
        init("consent", instructions("", "consent:F"));
        // Consent 1 for all networks is expected to set Audience Network's data processing options
        // to {"LDU"}.
        PamUnityPlugin.setPrivacyConsent(activity, 1);
        PamUnityPlugin.loadInterstitial(activity, "restricted");
        await("onLoaded restricted INTERSTITIAL consent::FacebookInterstitialProvider");
        assertArrayEquals(new String[]{"LDU"}, AdSettings.dataProcessingOptions);

        // Consent 2 given for "F" alone must empty those options on the next load.
        PamUnityPlugin.setPrivacyConsent(activity, 2, "F");
        PamUnityPlugin.loadRewardedVideo(activity, "open");
        await("onLoaded open REWARDED_VIDEO consent::FacebookRewardedVideoProvider");
        assertArrayEquals(new String[]{}, AdSettings.dataProcessingOptions);
    }

    @Test
    public void underAgeAndTestDevicesReachAudienceNetwork() throws Exception {
        init("kids", instructions("", "kids:F"));
        PamUnityPlugin.setUserUnderAgeOfConsent(activity, true);
        // The device is registered for network "F" only.
        PamUnityPlugin.setProviderTestDevice("F", "device-7");
        PamUnityPlugin.loadInterstitial(activity, "kids");
        await("onLoaded kids INTERSTITIAL kids::FacebookInterstitialProvider");
        assertEquals(Boolean.TRUE, AdSettings.mixedAudience);
        assertTrue(AdSettings.testDevices.contains("device-7"));
    }

    @Test
    public void debugLogShowsTheCallsOnlyWhileEnabled() {
        PamUnityPlugin.setDebugLogEnabled(true);
        PamUnityPlugin.isInterstitialReady("logged");
        // With logging on, each call is logged at DEBUG under "PAM" as the class and method, a
        // colon, and the argument.
        assertTrue(ShadowLog.getLogsForTag("PAM").stream().anyMatch(l -> l.type == Log.DEBUG
                && l.msg.equals("PamUnityPlugin.isInterstitialReady: logged")));
        PamUnityPlugin.setDebugLogEnabled(false);
        // Cleared so that only lines logged after logging was turned off are counted.
        ShadowLog.clear();
        PamUnityPlugin.isInterstitialReady("quiet");
        assertTrue(ShadowLog.getLogsForTag("PAM").isEmpty());
    }

    @Test
    public void testIntegrationNamesTheProvidersInTheApp() {
        PamUnityPlugin.testIntegration(activity);
        // testIntegration logs one line per network and ad type, naming the provider class or "not
        // integrated".
        List<String> lines = ShadowLog.getLogsForTag("PAM").stream().map(l -> l.msg).collect(java.util.stream.Collectors.toList());
        assertTrue(lines.contains("FAN REWARDED_VIDEO: FacebookRewardedVideoProvider"));
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("DRARATIX INTERSTITIAL: not integrated")));
    }

    @Test
    public void eventsGoThroughFilesToTheEventsUrlWithUserVersionAndServerCallbackData() throws Exception {
        // Turns on the reward server callback so that the reward event carries the server callback
        // data.
        init("events", instructions(",isRewardServerCallbackEnabled:true", "ev:F"));
        PamUnityPlugin.setUserId("player-7");
        PamUnityPlugin.setServerCallbackData("grant:50");
        PamUnityPlugin.loadRewardedVideo(activity, "daily");
        await("onLoaded daily REWARDED_VIDEO ev::FacebookRewardedVideoProvider");
        PamUnityPlugin.showRewardedVideo("daily");
        await("onClosed daily REWARDED_VIDEO");
        // The ORC event for placement daily must carry the scd set above; the same event is then
        // checked for the app's user id (eu), app key (pi), SDK version (pv) and the SDK's own
        // user id (u).
        JsonObject reward = awaitEvent("en", "ORC", "c", "P", "pn", "daily", "scd", "grant:50");
        assertEquals("player-7", reward.get("eu").getAsString());
        assertEquals("events", reward.get("pi").getAsString());
        assertEquals(PamUnityPlugin.getPamSdkVersion(), reward.get("pv").getAsInt());
        assertEquals(SdkUtils.getUserId(), reward.get("u").getAsString());
        // The load is also reported as an OL event with network F and unit ev.
        awaitEvent("en", "OL", "c", "N", "an", "F", "au", "ev");
    }

    // error paths

    @Test
    public void adsDisabledFailsTheLoad() throws Exception {
        init("off", instructions("", "off:F"));
        // Turned off after init, so the instructions are in place and only the setting can fail
        // the load.
        AdsSettings.setShowAds(false);
        try {
            PamUnityPlugin.loadInterstitial(activity, "off");
            await("onFailedToLoad off INTERSTITIAL DISABLED");
        } finally {
            // Restored in finally, so ads are back on for later tests even when the await fails.
            AdsSettings.setShowAds(true);
        }
    }

    @Test
    public void showOfAnUnknownPlacementFails() throws Exception {
        init("unknown", instructions("", "unknown:F"));
        // "nowhere" was never loaded, so the show is an invalid request.
        PamUnityPlugin.showInterstitial("nowhere");
        await("onFailedToShow nowhere INTERSTITIAL INVALID_REQUEST");
    }

    @Test
    public void showWhileAnotherPlacementShowsTheSameAdFailsForTheCallerOnly() throws Exception {
        init("busy", instructions("", "busy:F"));
        PamUnityPlugin.loadInterstitial(activity, "busy-a");
        PamUnityPlugin.loadInterstitial(activity, "busy-b");
        // Both slots hold an ad from the same source, busy.
        await("onLoaded busy-a INTERSTITIAL busy::FacebookInterstitialProvider", "onLoaded busy-b INTERSTITIAL busy::FacebookInterstitialProvider");
        PamUnityPlugin.showInterstitial("busy-a");
        PamUnityPlugin.showInterstitial("busy-b");
        // The second show, made while busy-a is showing, fails only for busy-b; busy-a still
        // closes normally.
        await("onFailedToShow busy-b INTERSTITIAL SHOW_FAILED", "onClosed busy-a INTERSTITIAL");
        assertFalse(heard.contains("onFailedToShow busy-a INTERSTITIAL SHOW_FAILED"));
    }

    @Test
    public void appKeyWithoutInstructionsIsNotConfigured() throws Exception {
        // No instructions were ever set for this key on the service.
        PamUnityPlugin.init(activity, "no-such-key", unity);
        PamUnityPlugin.loadRewardedVideo(activity, "unconfigured");
        await("onFailedToLoad unconfigured REWARDED_VIDEO NOT_CONFIGURED");
    }

    @Test
    public void silentSourceTimesOut() throws Exception {
        // A null entry leaves the load unanswered, so the 1-second timeout ends it.
        AdSettings.loadErrors.put("silent", null);
        init("timeout", instructions(",mediationSettings:{loadAdTimeoutSeconds:1}", "silent:F"));
        PamUnityPlugin.loadInterstitial(activity, "slow");
        await("onFailedToLoad slow INTERSTITIAL TIMEOUT");
    }

    @Test
    public void allSourcesFailingFailsWithTheLastError() throws Exception {
        AdSettings.loadErrors.put("no-fill", com.facebook.ads.AdError.NO_FILL_ERROR_CODE);
        AdSettings.loadErrors.put("broken", com.facebook.ads.AdError.SERVER_ERROR_CODE);
        // no-fill fails first, then broken, so the reported error is SERVER_ERROR, the last one.
        init("all-fail", instructions("", "no-fill:F", "broken:F"));
        PamUnityPlugin.loadInterstitial(activity, "empty");
        await("onFailedToLoad empty INTERSTITIAL SERVER_ERROR");
        assertFalse(PamUnityPlugin.isInterstitialReady("empty"));
    }

    @Test
    public void aSourceWithNoFillFailsFastUntilItsWaitIsOver() throws Exception {
        AdSettings.loadErrors.put("dry", com.facebook.ads.AdError.NO_FILL_ERROR_CODE);
        // A source that gave no fill is not asked again for 2 seconds.
        init("no-fill-wait", instructions(",mediationSettings:{minimumTimeToWaitBeforeTryingToReloadANoFillAdSeconds:2}", "dry:F"));
        PamUnityPlugin.loadInterstitial(activity, "dry");
        await("onFailedToLoad dry INTERSTITIAL NO_FILL");
        AdSettings.loadErrors.clear(); // the network would fill now, if it were asked
        // Cleared so the next await needs a fresh NO_FILL line and cannot match the first one.
        heard.clear();
        PamUnityPlugin.loadInterstitial(activity, "dry");
        await("onFailedToLoad dry INTERSTITIAL NO_FILL");
        // Outlasts the 2-second wait, so the next load asks the network again and it fills.
        Thread.sleep(2000);
        PamUnityPlugin.loadInterstitial(activity, "dry");
        await("onLoaded dry INTERSTITIAL dry::FacebookInterstitialProvider");
    }

    // parts that nothing in the SDK calls yet

    @Test
    public void prettyPrintReadsADurationOfOneToTwoMinutesAsAMinute() {
        // 90,000 ms is a minute and a half, which is printed as "1 minute ago".
        assertEquals("1 minute ago", TimeUtil.format(Locale.US, 90_000, TimeUtil.FormatType.PRETTY_PRINT));
    }

    @Test
    public void videoAdsServiceHearsAViewEndedBeforeItsTokenCameAndTakesA204AsSuccess() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, read back below through getAddress().
        HttpServer ivas = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ivas.createContext("/", exchange -> { // a view's token, then 204 for its end
            asked.add(exchange.getRequestURI().getPath());
            // The first request is answered with a view token JSON; every later request gets no
            // body.
            byte[] token = asked.size() == 1 ? "{\"viewToken\":\"v1\"}".getBytes() : new byte[0];
            // With no body, sendResponseHeaders gets -1, which HttpServer sends as 204 with no
            // content; the token is sent as 200 with its byte length.
            exchange.sendResponseHeaders(token.length > 0 ? 200 : 204, token.length > 0 ? token.length : -1);
            exchange.getResponseBody().write(token);
            exchange.close();
        });
        ivas.start();
        try { // the client is package-private: its calls by reflection
            Constructor<?> newAd = Class.forName("com.melravo.sdk.infra_video_ads.VideoAdsServiceAd")
                    .getDeclaredConstructor(String.class, String.class);
            newAd.setAccessible(true);
            // The client is built on the local server's base URL and the string "p1".
            Object ad = newAd.newInstance("http://127.0.0.1:" + ivas.getAddress().getPort(), "p1");
            call(ad, "startView", "session");
            // Ends the view with the first constant of ShowEndingType.
            call(ad, "endView", Class.forName("com.melravo.sdk.infra_video_ads.VideoAdsServiceAd$ShowEndingType").getEnumConstants()[0]);
            // The end of view v1 must reach the server at the complete path, which carries the
            // token v1.
            await("the view's end", () -> asked.contains("/public/v1/views/v1/complete"), 10000);
            Field client = ad.getClass().getDeclaredField("client");
            client.setAccessible(true);
            call(client.get(ad), "cancelView", "session", "v1"); // answered 204: no VideoAdsException
            call(ad, "shutdown");
        } finally {
            ivas.stop(0);
        }
    }

    /**
     * Invokes every method of that name declared on the target's own class, not its superclasses,
     * with the given args; if no method matches, nothing happens, and an invocation error is
     * thrown on to the test.
     */
    private static void call(Object target, String name, Object... args) throws Exception {
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(target, args);
            }
        }
    }
}
