// Stand-in for Facebook Audience Network's AudienceNetworkAds (6.x): the SDK's start; ads load only after it.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    static boolean initialized;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
