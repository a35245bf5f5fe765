/*
 * Tests that drive PamUnityPlugin's load and show calls over the AdMob, Ad Manager, AppLovin and
 * IronSource providers, then check the callback lines that the harness listener records and the
 * events that the mediation service receives. The passing paths all go through servesAndReports,
 * which inits with the slot as app key, loads, shows, and awaits each named callback before the
 * final UNAVAILABLE status. The error paths fill static maps on MobileAds, AppLovinAdService and
 * IronSource, keyed by unit id, before init. The failing units then sit ahead of a working one in
 * the waterfall, and awaitLoadErrors checks the reason each failure was reported with.
 */
package com.melravo.sdk.unity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinErrorCodes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unity's part against the AdMob/Ad Manager, AppLovin and IronSource stand-ins: each network serves, expires and fails through. */
@RunWith(RobolectricTestRunner.class)
public class AdmobAppLovinIronSourceTest extends UnityHarness {

    @Test
    public void admobInterstitialServes() throws Exception {
        // "adm-i:A" yields a one-source waterfall whose source id and unit id are both adm-i on
        // network A, so the loaded name is the source id, two colons, then the provider class.
        servesAndReports(instructions("", "adm-i:A"), "adm-i", false, "adm-i::AdmobInterstitialProvider",
                "onOpened", "onImpression", "onClicked", "onClosed");
    }

    @Test
    public void admobRewardedVideoServesTheReward() throws Exception {
        servesAndReports(instructions("", "adm-r:A"), "adm-r", true, "adm-r::AdmobRewardedVideoProvider",
                "onOpened", "onImpression", "onRewardedVideoCompleted", "onClosed");
    }

    @Test
    public void googleAdManagerServesBothAdTypes() throws Exception {
        servesAndReports(instructions("", "gam:G"), "gam", false, "gam::GoogleAdManagerInterstitialProvider",
                "onOpened", "onImpression", "onClicked", "onClosed");
        // The same app key's rewarded waterfall holds gam too, so a second slot loads from it
        // without another init and names the rewarded provider.
        PamUnityPlugin.loadRewardedVideo(activity, "gam-r");
        await("onLoaded gam-r REWARDED_VIDEO gam::GoogleAdManagerRewardedVideoProvider");
    }

    @Test
    public void appLovinInterstitialServesFromAZone() throws Exception {
        servesAndReports(instructions("", "zone-i:L"), "zone-i", false, "zone-i::AppLovinInterstitialProvider",
                "onOpened", "onImpression", "onClicked", "onClosed");
    }

    @Test
    public void appLovinServesWithoutAZone() throws Exception {
        // Removing ",unitId:'no-zone'" strips the unit id from the source in both the interstitial
        // and rewarded waterfalls, since replace drops every occurrence; the source keeps only
        // network and appId.
        String noZone = instructions("", "no-zone:L").replace(",unitId:'no-zone'", "");
        servesAndReports(noZone, "no-zone", true, "no-zone::AppLovinRewardedVideoProvider",
                "onOpened", "onImpression", "onClicked", "onRewardedVideoCompleted", "onClosed");
        // After the rewarded show, an interstitial slot on the same app key also loads from the
        // source without a unit id.
        PamUnityPlugin.loadInterstitial(activity, "no-zone-i");
        await("onLoaded no-zone-i INTERSTITIAL no-zone::AppLovinInterstitialProvider");
    }

    @Test
    public void ironSourceRewardedVideoServesTheReward() throws Exception {
        servesAndReports(instructions("", "is-r:I"), "is-r", true, "is-r::IronSourceRewardedVideoProvider",
                "onOpened", "onImpression", "onClicked", "onRewardedVideoCompleted", "onClosed");
    }

    @Test
    public void loadedAdsExpireAfterTheNetworksTime() throws Exception {
        String expiry = ",mediationSettings:{adExpirationTimeByNetwork:{A:300,I:300}}";
        init("exp-a", instructions(expiry, "exp-a:A"));
        PamUnityPlugin.loadInterstitial(activity, "exp-ai");
        PamUnityPlugin.loadRewardedVideo(activity, "exp-ar");
        await("onLoaded exp-ai INTERSTITIAL exp-a::AdmobInterstitialProvider", "onStatusChange exp-ai INTERSTITIAL UNAVAILABLE",
                "onLoaded exp-ar REWARDED_VIDEO exp-a::AdmobRewardedVideoProvider", "onStatusChange exp-ar REWARDED_VIDEO UNAVAILABLE");
        // A second app key with an IronSource-only waterfall, so the rewarded expiry is also
        // checked for network I.
        init("exp-i", instructions(expiry, "exp-i:I"));
        PamUnityPlugin.loadRewardedVideo(activity, "exp-ir");
        await("onLoaded exp-ir REWARDED_VIDEO exp-i::IronSourceRewardedVideoProvider", "onStatusChange exp-ir REWARDED_VIDEO UNAVAILABLE");
        // Once the status has turned UNAVAILABLE, the slot no longer reports ready.
        assertFalse(PamUnityPlugin.isRewardedVideoReady("exp-ir"));
    }

    // error paths

    @Test
    public void admobAndAdManagerLoadErrorsMapAndFallThrough() throws Exception {
        // Only units named in this map fail; g-up has no entry and loads.
        MobileAds.loadErrors.put("g-no-fill", AdRequest.ERROR_CODE_NO_FILL);
        MobileAds.loadErrors.put("g-network", AdRequest.ERROR_CODE_NETWORK_ERROR);
        // The waterfall runs g-no-fill (A), g-network (G), g-up (A), so both ad types must fall
        // through two failures before loading from g-up.
        init("admob-errors", instructions("", "g-no-fill:A", "g-network:G", "g-up:A"));
        PamUnityPlugin.loadInterstitial(activity, "admob-errors-i");
        PamUnityPlugin.loadRewardedVideo(activity, "admob-errors-r");
        await("onLoaded admob-errors-i INTERSTITIAL g-up::AdmobInterstitialProvider",
                "onLoaded admob-errors-r REWARDED_VIDEO g-up::AdmobRewardedVideoProvider");
        // "IR" checks the failures under both ad types' short ids; the raw AdRequest codes must
        // come out as NO_FILL and NETWORK_ERROR.
        awaitLoadErrors("IR", "g-no-fill", "NO_FILL", "g-network", "NETWORK_ERROR");
    }

    @Test
    public void appLovinLoadErrorsMapAndFallThrough() throws Exception {
        // AppLovin's NO_NETWORK code is expected to be reported as NETWORK_ERROR.
        AppLovinAdService.loadErrors.put("l-network", AppLovinErrorCodes.NO_NETWORK);
        init("applovin-errors", instructions("", "l-network:L", "l-up:L"));
        PamUnityPlugin.loadInterstitial(activity, "applovin-errors-i");
        PamUnityPlugin.loadRewardedVideo(activity, "applovin-errors-r");
        await("onLoaded applovin-errors-i INTERSTITIAL l-up::AppLovinInterstitialProvider",
                "onLoaded applovin-errors-r REWARDED_VIDEO l-up::AppLovinRewardedVideoProvider");
        awaitLoadErrors("IR", "l-network", "NETWORK_ERROR");
    }

    @Test
    public void ironSourceLoadErrorsMapAndASilentLoadTimesOut() throws Exception {
        IronSource.loadErrors.put("s-no-fill", IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW);
        // A null value puts the unit in the map without an error; the test expects its load to end
        // as TIMEOUT under the 1-second loadAdTimeoutSeconds.
        IronSource.loadErrors.put("s-silent", null);
        init("ironsource-errors", instructions(",mediationSettings:{loadAdTimeoutSeconds:1}", "s-no-fill:I", "s-silent:I", "s-up:I"));
        PamUnityPlugin.loadRewardedVideo(activity, "ironsource-errors");
        await("onLoaded ironsource-errors REWARDED_VIDEO s-up::IronSourceRewardedVideoProvider");
        // Only "R" is checked, since only a rewarded video was loaded.
        awaitLoadErrors("R", "s-no-fill", "NO_FILL", "s-silent", "TIMEOUT");
    }

    @Test
    public void ironSourceShowTheNetworkRefusesFails() throws Exception {
        // The load succeeds and only the show for this unit is refused.
        IronSource.showErrors.put("s-refused", IronSourceError.ERROR_NO_INTERNET_CONNECTION);
        init("ironsource-refused", instructions("", "s-refused:I"));
        PamUnityPlugin.loadRewardedVideo(activity, "refused");
        await("onLoaded refused REWARDED_VIDEO s-refused::IronSourceRewardedVideoProvider");
        PamUnityPlugin.showRewardedVideo("refused");
        await("onFailedToShow refused REWARDED_VIDEO SHOW_FAILED");
        // Only the prefix of the OFS event's reason is checked, so the text after "NETWORK_ERROR "
        // may vary.
        assertTrue(awaitEvent("en", "OFS", "c", "N", "au", "s-refused").get("re").getAsString().startsWith("NETWORK_ERROR "));
    }

    @Test
    public void ironSourceShowThatNeverStartsTimesOut() throws Exception {
        // The show for this unit never starts; ironSourceShowTimeoutMillis:300 lets the plugin
        // fail it with TIMEOUT well inside the 10-second await.
        IronSource.silentShows.add("s-stuck");
        init("ironsource-stuck", instructions(",mediationSettings:{ironSourceShowTimeoutMillis:300}", "s-stuck:I"));
        PamUnityPlugin.loadRewardedVideo(activity, "stuck");
        await("onLoaded stuck REWARDED_VIDEO s-stuck::IronSourceRewardedVideoProvider");
        PamUnityPlugin.showRewardedVideo("stuck");
        await("onFailedToShow stuck REWARDED_VIDEO SHOW_FAILED");
        awaitEvent("en", "OFS", "c", "N", "au", "s-stuck", "re", "TIMEOUT");
    }

    /** Loads the slot (the app key too), shows it, waits for the callbacks named, then for the ad to be gone. */
    private void servesAndReports(String instructions, String slot, boolean rewarded, String loaded, String... shown)
            throws Exception {
        // The same string the listener receives as adType, so it can be spliced into the expected
        // lines.
        String adType = rewarded ? "REWARDED_VIDEO" : "INTERSTITIAL";
        init(slot, instructions);
        if (rewarded) {
            PamUnityPlugin.loadRewardedVideo(activity, slot);
        } else {
            PamUnityPlugin.loadInterstitial(activity, slot);
        }
        await("onLoaded " + slot + " " + adType + " " + loaded);
        if (rewarded) {
            PamUnityPlugin.showRewardedVideo(slot);
        } else {
            PamUnityPlugin.showInterstitial(slot);
        }
        for (String callback : shown) {
            // onRewardedVideoCompleted is heard with slot, name and amount rather than an ad type;
            // with both empty the line ends in two spaces, e.g. "onRewardedVideoCompleted adm-r
            // ".
            await(callback + " " + slot + (callback.equals("onRewardedVideoCompleted") ? "  " : " " + adType));
        }
        // The ad must also become unavailable once it has closed.
        await("onStatusChange " + slot + " " + adType + " UNAVAILABLE");
    }

    /** Each unit's failed load (for each ad type's short id) is reported by its provider with the SDK's error. */
    private void awaitLoadErrors(String adTypes, String... unitErrors) throws InterruptedException {
        for (char adType : adTypes.toCharArray()) {
            // unitErrors must have even length, read as unit then error; an odd length throws at i
            // + 1.
            for (int i = 0; i < unitErrors.length; i += 2) {
                awaitEvent("en", "OF", "c", "N", "at", String.valueOf(adType), "au", unitErrors[i], "re", unitErrors[i + 1]);
            }
        }
    }
}
