// Stand-in for the Unity Ads SDK's banner error info (a type the wrappers pass on).
package com.unity3d.services.banners;

public class BannerErrorInfo { }
