package com.melrerel.gcm;

import android.content.Intent;

/**
 * ****************************************************************************
 * Melrerel SDK - PlayIntentService Class - Shows the pushes PlayBroadcastReceiver hands on, as GCMIntentService does.
 * ****************************************************************************
 */
public class PlayIntentService extends GCMIntentService {

	@Override
	protected void onHandleIntent(Intent intent) {
		super.onHandleIntent(intent);
		// Release the wake lock held by the WakefulBroadcastReceiver.
		PlayBroadcastReceiver.completeWakefulIntent(intent);
	}
}
