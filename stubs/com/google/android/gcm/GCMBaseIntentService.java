// Stand-in for gcm.jar's GCMBaseIntentService (not served): it hands the GCM intents to the app's callbacks,
// RECEIVE to onMessage and REGISTRATION to onRegistered, onError or onUnregistered.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onError(Context context, String errorId);

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			onMessage(context, intent);
		} else if (GCMRegistrar.REGISTRATION.equals(intent.getAction())) {
			if (intent.hasExtra("error")) {
				onError(context, intent.getStringExtra("error"));
			} else if (intent.hasExtra("unregistered")) {
				onUnregistered(context, intent.getStringExtra("unregistered"));
			} else {
				onRegistered(context, intent.getStringExtra("registration_id"));
			}
		}
	}
}
