/*
 * Runs the blocking part of a Vungle load off the main thread. If the SDK is not initialized, it
 * waits up to the configured number of seconds. It then either posts a LoadTask to the main thread
 * or reports a failed load through the provider.
 */
package com.melravo.sdk.providers.vungle;

import android.content.Context;

import com.melravo.sdk.common.ErrorReporter;
import com.melravo.sdk.common.HandledExceptionKeys;
import com.melravo.sdk.common.Logger;
import com.melravo.sdk.common.MainThreadRunner;
import com.melravo.sdk.mediation.AdError;
import com.vungle.warren.Vungle;

class LoadThread extends Thread {

    final VungleFullScreenAdProvider provider;
    final Context context;

    LoadThread(VungleFullScreenAdProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (!Vungle.isInitialized()) {
                VungleFullScreenAdProvider.waitForVungleToInitialize(
                        provider.settings.getVungleMaxSecondsToWaitForInit());
            }
            if (Vungle.isInitialized()) {
                MainThreadRunner.post(new LoadTask(this));
            } else {
                provider.notifyFailedToLoad(AdError.NOT_CONFIGURED);
            }
        } catch (Throwable t) {
            Logger.error("error: ", t);
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_LOADING_ADD, t);
            provider.notifyFailedToLoad(AdError.INTERNAL_ERROR);
        }
    }
}
