/*
 * Data holder with public fields for a video-ad placement, including its nested VideoAdsReward.
 */
package com.melravo.sdk.infra_video_ads;

import com.melravo.sdk.common.Proguard;

public class VideoAdsPlacement implements Proguard.Keep {
    public String jobId;
    public String type;
    public String status;
    public float activeInSec;
    public VideoAdsReward reward;
}
