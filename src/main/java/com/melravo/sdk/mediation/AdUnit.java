package com.melravo.sdk.mediation;

import com.melravo.sdk.common.Proguard;

/** A waterfall source: the network (short id, see AdNetworkType), its app key and its ad unit. */
public class AdUnit implements Proguard.Keep {
    String network;
    String appId;
    String unitId;

    @Override
    public String toString() {
        return "AdUnit{" + network + ", " + appId + ", " + unitId + '}';
    }
}
