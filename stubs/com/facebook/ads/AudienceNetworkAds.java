// Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds.
package com.facebook.ads;

public class AudienceNetworkAds { public interface InitListener { void onInitialized(InitResult result); } public static class InitResult { } }
