/*
 * Holds a reward as a list of VideoAdsSkuUnit entries, which is null until assigned.
 */
package com.melravo.sdk.infra_video_ads;

import com.melravo.sdk.common.Proguard;

import java.util.List;

public class VideoAdsReward implements Proguard.Keep {
    public List<VideoAdsSkuUnit> skuUnits;
}
