package com.melravo.sdk.infra_video_ads;

/** What AdsManager tells the video-ads service (IVAS) about a placement's show. */
public interface VideoAdsListener {
    void onOpened(String placementName);

    void onClosed(String placementName);

    void onFailedToShow(String placementName);

    void onRewardedVideoCompleted(String placementName);
}
