package com.melravo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.melravo.sdk.mediation.AdNetworkType;
import com.melravo.sdk.mediation.Pam;

/** The privacy consent, kept in the shared preferences "pam": per network where set, else the global one. */
public class MelravoSdk {
    private final SharedPreferences preferences;

    private MelravoSdk(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("pam", Context.MODE_PRIVATE);
    }

    public static MelravoSdk getInstance(Context context) {
        return new MelravoSdk(context);
    }

    public Pam.PrivacyConsent getPrivacyConsent(AdNetworkType network) {
        String global = preferences.getString("consent", Pam.PrivacyConsent.UNKNOWN.name());
        return Pam.PrivacyConsent.valueOf(preferences.getString("consent_" + network.getShortId(), global));
    }

    /** network null: the global consent. */
    public void setPrivacyConsent(Pam.PrivacyConsent consent, AdNetworkType network) {
        preferences.edit().putString(network == null ? "consent" : "consent_" + network.getShortId(), consent.name()).apply();
    }
}
