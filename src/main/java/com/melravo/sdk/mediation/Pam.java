package com.melravo.sdk.mediation;

import android.app.Activity;
import android.content.Context;

import com.melravo.sdk.AdsSettings;
import com.melravo.sdk.MelravoSdk;
import com.melravo.sdk.common.Logger;
import com.melravo.sdk.common.Proguard;
import com.melravo.sdk.common.SdkUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's public face: init, the ads of the placements, and the settings. */
public class Pam implements Proguard.KeepMethods {
    private static final int SDK_VERSION = 1;
    static final Map<String, String> customProperties = new ConcurrentHashMap<>();
    private static final Map<String, String[]> testDevices = new ConcurrentHashMap<>();
    private static String appId;
    private static String externalUserId;
    private static String serverCallbackData;

    public enum PrivacyConsent {
        UNKNOWN, RESTRICTED, NON_RESTRICTED;

        /** 0 unknown, 1 restricted, 2 non-restricted; any other code is unknown. */
        public static PrivacyConsent fromCode(int code) {
            return code >= 0 && code < values().length ? values()[code] : UNKNOWN;
        }
    }

    /** Starts the events and fetches the mediation instructions of the app key. */
    public static void init(Activity activity, String appKey) {
        Logger.trace(appKey);
        appId = appKey;
        Context appContext = activity.getApplicationContext();
        SdkUtils.init(appContext);
        EventsSender.initialize(appContext);
        Mediation.getInstance().fetch(appContext, appKey);
    }

    public static void addAdsManagerListener(AdsListener listener) {
        AdsManager.addListener(listener);
    }

    public static boolean isLoaded(AdType adType, String placementName) {
        return AdsManager.isReady(adType, placementName);
    }

    public static void loadInterstitial(Activity activity, String placementName) {
        AdsManager.loadInterstitial(activity, placementName, false);
    }

    /** A rewarded video waits for its reward: with server callbacks on, its events carry the server callback data. */
    public static void loadRewardedVideo(Activity activity, String placementName) {
        AdsManager.loadRewardedVideo(activity, placementName, true);
    }

    public static void showInterstitial(String placementName) {
        AdsManager.showInterstitial(placementName);
    }

    public static void showRewardedVideo(String placementName) {
        AdsManager.showRewardedVideo(placementName);
    }

    /** A property that the conditions of the waterfall rules test ("name=value"); null removes it. */
    public static void setCustomProperty(String name, String value) {
        if (value == null) {
            customProperties.remove(name);
        } else {
            customProperties.put(name, value);
        }
    }

    public static void setDebugLogEnabled(boolean enabled) {
        Logger.setDebugLogEnabled(enabled);
    }

    public static void setPrivacyConsent(Activity activity, PrivacyConsent consent) {
        MelravoSdk.getInstance(activity).setPrivacyConsent(consent, null);
    }

    public static void setPrivacyConsent(Activity activity, PrivacyConsent consent, AdNetworkType network) {
        MelravoSdk.getInstance(activity).setPrivacyConsent(consent, network);
    }

    /** Test device ids for a network (AdNetworkType short id), handed to its SDK when it loads. */
    public static void setProviderTestDevices(String networkShortId, String[] deviceIds) {
        testDevices.put(networkShortId, deviceIds);
    }

    public static String[] getProviderTestDevices(String networkShortId) {
        return testDevices.get(networkShortId);
    }

    public static void setServerCallbackData(String data) {
        serverCallbackData = data;
    }

    static String getServerCallbackData() {
        return serverCallbackData;
    }

    public static void setUserId(String userId) {
        externalUserId = userId;
    }

    public static void setUserUnderAgeOfConsent(Context context, boolean isUnderAgeOfConsent) {
        AdsSettings.setIsForKids(isUnderAgeOfConsent);
    }

    /** Logs which networks' providers are in the app. */
    public static void testIntegration(Activity activity) {
        for (AdNetworkType network : AdNetworkType.values()) {
            for (AdType adType : AdType.values()) {
                try {
                    Logger.info(network + " " + adType + ": " + AdProviderPool.providerClass(network, adType).getSimpleName());
                } catch (ClassNotFoundException e) {
                    Logger.info(network + " " + adType + ": not integrated (" + e.getMessage() + ")");
                }
            }
        }
    }

    public static int getPamSdkVersion() {
        return SDK_VERSION;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getExternalUserId() {
        return externalUserId;
    }
}
