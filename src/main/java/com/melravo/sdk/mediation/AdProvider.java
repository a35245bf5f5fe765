package com.melravo.sdk.mediation;

import android.content.Context;

import com.melravo.sdk.common.Proguard;

/** One network's full-screen ad; AdProviderPool creates it from a ProviderConfig. */
public interface AdProvider extends Proguard.KeepMethods {
    void load(Context context);

    void showAd(Context context);

    void setListener(AdListener listener);

    void destroy();
}
