/*
 * One reward unit: an int skuId, a nullable Float multiplier and a string map.
 */
package com.melravo.sdk.infra_video_ads;

import com.melravo.sdk.common.Proguard;

import java.util.Map;

public class VideoAdsSkuUnit implements Proguard.Keep {
    public int skuId;
    public Float multiplier;
    public Map<String, String> data;
}
