/*
 * isConnected reports false when there is no ConnectivityManager or no active network.
 * firstMatching chooses waterfall rules by testing each condition against the custom properties.
 */
package com.melravo.sdk.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.Map;

public class MediationUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** The first item whose conditions ("name=value", each a custom property) all hold; no conditions always hold. */
    static <T extends Conditional> T firstMatching(List<T> items, Map<String, String> properties) {
        for (T item : items) {
            boolean matches = true;
            if (item.getConditions() != null) {
                for (String condition : item.getConditions()) {
                    // The split is limited to two parts, so "a=b=c" tests property "a" against
                    // "b=c"; a condition without "=" never matches.
                    String[] nameValue = condition.split("=", 2);
                    // One false condition makes the item fail; a missing property yields null,
                    // which equals nothing. For example, ["lvl=3"] matches {lvl="3"}.
                    matches &= nameValue.length == 2 && nameValue[1].equals(properties.get(nameValue[0]));
                }
            }
            if (matches) {
                return item;
            }
        }
        // An empty list or no matching item gives null.
        return null;
    }
}
