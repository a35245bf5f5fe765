/*
 * Tests for the Ogury, Unity Ads and Vungle providers, driven through PamUnityPlugin with the
 * harness listener. Static fields on UnityAds, Vungle, Ogury and MetaData set a behaviour per unit
 * id (no fill, load, show or play errors) or process-wide (Vungle's start error and duration,
 * committed consent). Most tests go through loadsAndShows, which builds a one-source waterfall
 * whose slot, app key and source id are all the same. Waterfall tests list several sources and
 * expect the reported result of the last one tried.
 */
package com.melravo.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ogury.sdk.Ogury;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.warren.Vungle;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The Ogury, Unity Ads and Vungle providers, driven from PamUnityPlugin against those networks' stand-ins. Unity Ads and
 * Vungle start once per process, on their first load: the tests of that wait run first (by name). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OguryUnityVungleTest extends UnityHarness {

    @Test
    public void firstUnityLoadWaitsForTheSdkToStart() throws Exception {
        init("u-first", instructions("", "u-first:U"));
        PamUnityPlugin.loadInterstitial(activity, "u-first");
        String loaded = "onLoaded u-first INTERSTITIAL u-first::UnityFullScreenAd";
        await(loaded, () -> { // the main looper's clock runs on, through Unity's start and the provider's wait
            // idleFor moves the main looper's clock on by 100 ms per poll and runs what falls due;
            // the harness's idle() alone only runs tasks that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return heard.contains(loaded);
        }, 10000);
    }

    @Test
    public void firstVungleLoadWaitsForTheSdkToStartThenTheRewardedVideoShows() throws Exception {
        Vungle.initError = 3; // a start that fails is tried again by the next load
        init("v-down", instructions("", "v-down:V"));
        PamUnityPlugin.loadInterstitial(activity, "v-down");
        // The failed start reaches Unity as NOT_CONFIGURED.
        await("onFailedToLoad v-down INTERSTITIAL NOT_CONFIGURED");
        // Cleared so that the next load's start succeeds.
        Vungle.initError = null;
        Vungle.initMillis = 1000; // a load that comes while that start is under way waits for it too
        init("v-both", instructions("", "v-both:V"));
        PamUnityPlugin.loadInterstitial(activity, "v-both");
        long started = System.currentTimeMillis();
        // Just over half a wall-clock second, so the rewarded load arrives while the
        // interstitial's start is still running.
        await("the start under way", () -> System.currentTimeMillis() > started + 500, 2000);
        PamUnityPlugin.loadRewardedVideo(activity, "v-both");
        String loaded = "onLoaded v-both REWARDED_VIDEO v-both::VungleFullScreenAd";
        await(loaded, () -> { // the main looper's clock runs on, through Vungle's start
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return heard.contains(loaded);
        }, 10000);
        // The interstitial load made before the start finished also completes.
        await("onLoaded v-both INTERSTITIAL v-both::VungleFullScreenAd");
        // Back to 0 for the rest of the process, so later Vungle loads in the run do not wait.
        Vungle.initMillis = 0;
        loadsAndShows("v-r:V", "VungleFullScreenAd", true);
    }

    @Test
    public void oguryInterstitial() throws Exception {
        loadsAndShows("o-i:O", "OguryInterstitialProvider", false);
    }

    @Test
    public void oguryRewardedVideo() throws Exception {
        // The rewarded video from Ogury is still reported under OguryInterstitialProvider.
        loadsAndShows("o-r:O", "OguryInterstitialProvider", true);
    }

    @Test
    public void unityInterstitial() throws Exception {
        loadsAndShows("u-i:U", "UnityFullScreenAd", false);
    }

    @Test
    public void unityRewardedVideo() throws Exception {
        loadsAndShows("u-r:U", "UnityFullScreenAd", true);
    }

    @Test
    public void vungleInterstitial() throws Exception {
        loadsAndShows("v-i:V", "VungleFullScreenAd", false);
    }

    /** Loads the slot's ad from its one source (the slot is the source's id and app key), shows it, and awaits the callbacks. */
    private void loadsAndShows(String source, String loadedName, boolean rewarded) throws InterruptedException {
        // "v-r:V" gives slot "v-r", which also serves as the app key and the source id.
        String slot = source.split(":")[0];
        String type = rewarded ? " REWARDED_VIDEO" : " INTERSTITIAL";
        init(slot, instructions("", source));
        if (rewarded) {
            PamUnityPlugin.loadRewardedVideo(activity, slot);
        } else {
            PamUnityPlugin.loadInterstitial(activity, slot);
        }
        await("onLoaded " + slot + type + " " + slot + "::" + loadedName);
        // The slot must report ready through the matching ad type's query before it is shown.
        assertEquals(true, rewarded ? PamUnityPlugin.isRewardedVideoReady(slot) : PamUnityPlugin.isInterstitialReady(slot));
        if (rewarded) {
            PamUnityPlugin.showRewardedVideo(slot);
        } else {
            PamUnityPlugin.showInterstitial(slot);
        }
        await("onOpened " + slot + type, "onImpression " + slot + type, "onClosed " + slot + type,
                "onStatusChange " + slot + type + " UNAVAILABLE");
        // This checks both ways: a rewarded show must have produced the completion line, and an
        // interstitial show must not.
        assertEquals(rewarded, heard.contains("onRewardedVideoCompleted " + slot + "  "));
    }

    @Test
    public void privacyConsentReachesUnityAndVungleAsEachReadsIt() throws Exception {
        UnityAds.noFill.add("u-consent"); // Unity reads the consent, then passes on to Vungle
        init("consent-uv", instructions("", "u-consent:U", "v-consent:V"));
        // Consent 1 with no network given applies to every network; below, Unity must commit false
        // for both keys and Vungle must be OPTED_OUT.
        PamUnityPlugin.setPrivacyConsent(activity, 1);
        PamUnityPlugin.loadInterstitial(activity, "uv-restricted");
        // u-consent gives no fill, so the load reaches v-consent only after Unity has read the
        // consent.
        await("onLoaded uv-restricted INTERSTITIAL v-consent::VungleFullScreenAd");
        assertEquals(false, MetaData.committed.get("gdpr.consent"));
        assertEquals(false, MetaData.committed.get("privacy.consent"));
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.consent);

        // Consent 2 given only for "U" flips Unity's committed values to true, while Vungle keeps
        // OPTED_OUT.
        PamUnityPlugin.setPrivacyConsent(activity, 2, "U");
        PamUnityPlugin.loadRewardedVideo(activity, "uv-unity-consent");
        await("onLoaded uv-unity-consent REWARDED_VIDEO v-consent::VungleFullScreenAd");
        assertEquals(true, MetaData.committed.get("gdpr.consent"));
        assertEquals(true, MetaData.committed.get("privacy.consent"));
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.consent);
    }

    // error paths

    @Test
    public void loadFailuresAreMappedAndFallThroughTheWaterfall() throws Exception {
        UnityAds.noFill.add("u-empty");
        // Null values put a unit in the map with no error, leaving its load unanswered until the
        // 1-second loadAdTimeoutSeconds runs out.
        Vungle.loadErrors.put("v-silent", null);
        Vungle.loadErrors.put("v-gone", 1);
        Ogury.loadErrors.put("o-none", null);
        Ogury.loadErrors.put("o-offline", 1); // no internet connection
        init("uv-fails", instructions(",mediationSettings:{loadAdTimeoutSeconds:1}",
                "u-empty:U", "v-silent:V", "v-gone:V", "o-none:O", "o-offline:O"));
        PamUnityPlugin.loadInterstitial(activity, "uv-fails");
        // After five failures, the expected NETWORK_ERROR is the result of o-offline, the
        // waterfall's last source.
        await("onFailedToLoad uv-fails INTERSTITIAL NETWORK_ERROR");
    }

    @Test
    public void noFillBacksOffWhileAnotherPlacementHoldsTheUnit() throws Exception {
        init("u-backoff", instructions("", "u-back:U"));
        PamUnityPlugin.loadInterstitial(activity, "u-keeper");
        await("onLoaded u-keeper INTERSTITIAL u-back::UnityFullScreenAd");
        PamUnityPlugin.showInterstitial("u-keeper");
        await("onStatusChange u-keeper INTERSTITIAL UNAVAILABLE"); // u-keeper still holds u-back
        // From here on, Unity gives no fill for u-back.
        UnityAds.noFill.add("u-back");
        PamUnityPlugin.loadInterstitial(activity, "u-first-try");
        // The waterfall has only u-back, so its no fill becomes the slot's failure.
        await("onFailedToLoad u-first-try INTERSTITIAL NO_FILL");
        UnityAds.noFill.remove("u-back"); // Unity would fill again, but u-back waits out its back-off
        PamUnityPlugin.loadInterstitial(activity, "u-second-try");
        await("onFailedToLoad u-second-try INTERSTITIAL NO_FILL");
    }

    @Test
    public void showFailuresReachUnity() throws Exception {
        Ogury.showErrors.put("o-expired", 4); // ad expired
        UnityAds.showErrors.add("u-broken");
        // The play error code for v-broken is only passed through here; the test expects it to
        // surface as SHOW_FAILED.
        Vungle.playErrors.put("v-broken", 10);
        for (String source : new String[]{"o-expired:O", "u-broken:U", "v-broken:V"}) {
            String slot = source.split(":")[0];
            init(slot, instructions("", source));
            PamUnityPlugin.loadInterstitial(activity, slot);
            // The loop waits for AVAILABLE rather than onLoaded, then shows the ad straight away.
            await("onStatusChange " + slot + " INTERSTITIAL AVAILABLE");
            PamUnityPlugin.showInterstitial(slot);
            await("onFailedToShow " + slot + " INTERSTITIAL SHOW_FAILED");
        }
    }
}
