package com.melravo.sdk.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's app context and its own user id (made once, kept in the shared preferences "pam"). */
public class SdkUtils {
    @SuppressLint("StaticFieldLeak")
    static Context appContext;
    private static String userId;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences("pam", Context.MODE_PRIVATE);
        userId = preferences.getString("uid", null);
        if (userId == null) {
            userId = StringGenerator.generate(StringGenerator.AlphaBet.ALPHANUMERIC, 32);
            preferences.edit().putString("uid", userId).apply();
        }
    }

    public static String getUserId() {
        return userId;
    }
}
