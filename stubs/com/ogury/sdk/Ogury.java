// Stand-in for the Ogury SDK's entry (4.x): its start with the app's asset key, and its version. Ads load only after
// the start; a test makes an ad unit's loads fail through loadErrors (an Ogury error code, or null: no ad available)
// and its shows through showErrors (an Ogury error code).
package com.ogury.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Ogury {
    /** The asset key given at the start; null before it. */
    public static String assetKey;
    public static final Map<String, Integer> loadErrors = new HashMap<>();
    public static final Map<String, Integer> showErrors = new HashMap<>();

    public static void start(Context context, String assetKey) {
        Ogury.assetKey = assetKey;
    }

    public static String getSdkVersion() {
        return "4.0.0-standin";
    }
}
