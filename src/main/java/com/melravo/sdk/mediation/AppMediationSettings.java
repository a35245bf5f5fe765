/*
 * Holds mediation timing defaults: load timeout, per-network init waits, no-fill retry delay,
 * instruction refresh interval, show timeout and per-network ad expiration. Only test mode can be
 * changed after construction; every other value stays at the default set here.
 */
package com.melravo.sdk.mediation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AppMediationSettings {
    private boolean isInTestMode = false;
    private int loadAdTimeoutSeconds = 30;
    private int vungleMaxSecondsToWaitForInit = 30;
    private int unityExactSecondsToWaitForInit = 7;
    /**
     * 300 seconds; kept in seconds, unlike the millisecond values below.
     */
    private int minimumTimeToWaitBeforeTryingToReloadANoFillAdSeconds = (int) TimeUnit.MINUTES.toSeconds(5);
    private long minimumTimeBetweenInstructionsRefreshMills = TimeUnit.HOURS.toMillis(1);
    private int ironSourceShowTimeoutMillis = 5000;
    /**
     * Expiration in milliseconds, keyed by AdNetworkType short id rather than by the enum itself.
     */
    private Map<String, Long> adExpirationTimeByNetwork = new HashMap<>();


    public AppMediationSettings() {
        // Ad expiration times, keyed by network short id
        adExpirationTimeByNetwork.put(AdNetworkType.FAN.getShortId(), TimeUnit.MINUTES.toMillis(59));

        adExpirationTimeByNetwork.put(AdNetworkType.ADMOB.getShortId(), TimeUnit.MINUTES.toMillis(59));

        adExpirationTimeByNetwork.put(AdNetworkType.IRONSOURCE.getShortId(), TimeUnit.MINUTES.toMillis(29));

        // Four hours minus one minute: 14,400,000 - 60,000 = 14,340,000 ms.
        adExpirationTimeByNetwork.put(AdNetworkType.OGURY.getShortId(), TimeUnit.HOURS.toMillis(4) - TimeUnit.MINUTES.toMillis(1));
    }

    public boolean isInTestMode() {
        return isInTestMode;
    }

    public void setInTestMode(boolean inTestMode) {
        isInTestMode = inTestMode;
    }

    public int getLoadAdTimeoutSeconds() {
        return loadAdTimeoutSeconds;
    }

    public int getVungleMaxSecondsToWaitForInit() {
        return vungleMaxSecondsToWaitForInit;
    }

    public int getUnityExactSecondsToWaitForInit() {
        return unityExactSecondsToWaitForInit;
    }

    public int getMinimumTimeToWaitBeforeTryingToReloadANoFillAdSeconds() {
        return minimumTimeToWaitBeforeTryingToReloadANoFillAdSeconds;
    }

    public long getMinimumTimeBetweenInstructionsRefreshMills() {
        return minimumTimeBetweenInstructionsRefreshMills;
    }

    public long getAdExpirationTimeByNetwork(String networkShortId) {
        Long l = adExpirationTimeByNetwork.get(networkShortId);
        // Networks without an entry, such as UNITY's "U", yield -1 instead of null; returning the
        // null Long directly would throw when unboxed.
        return l == null ? -1 : l;
    }

    public int getIronSourceShowTimeoutMillis() {
        return ironSourceShowTimeoutMillis;
    }

}
