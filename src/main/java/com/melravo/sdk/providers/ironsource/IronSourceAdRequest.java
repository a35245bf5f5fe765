package com.melravo.sdk.providers.ironsource;

import com.melravo.sdk.mediation.AdType;

/** What IronSourceSdk loads or shows: an IronSource instance of an ad type. */
class IronSourceAdRequest {
    final AdType adType;
    final String instanceId;

    IronSourceAdRequest(AdType adType, String instanceId) {
        this.adType = adType;
        this.instanceId = instanceId;
    }
}
