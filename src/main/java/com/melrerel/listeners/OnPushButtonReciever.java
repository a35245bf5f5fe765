package com.melrerel.listeners;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrerel.MelrerelManager;
import com.melrerel.push.actions.PushActions;
import com.melrerel.utils.Utils;

/**
 * Same flow as the other button receivers, for the first notification action button.
 */
public class OnPushButtonReciever extends BroadcastReceiver {

	/*
	 * Function: onReceive()
	 * 
	 * Notfication action button Calling to the melrerel client and registred custom action.
	 * 
	 * parameters:
	 * passed in by OS
	 * 
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onReceive(final Context context, final Intent intent) {

		// check for app in fore-ground
		boolean isForeground = intent.getBooleanExtra("isForeground", false);
		// get push ID
		long pushId = intent.getLongExtra("id", 0L);

		// get btn_id
		String btn_id = intent.getStringExtra("btn_id");

		// Runs first because it stores the application context that the next call reads.
		PushActions.checkForgroundFromPayload(isForeground, pushId, context,"button1");

		// sending foreground Action
		PushActions.checkForegroundActionInIntentExtras(intent);

		// Narrowing cast: the push id must fit in an int to dismiss the notification it was shown
		// with.
		Utils.dismissNotification((int) pushId);

		// check for standard apxoee command button
		if (btn_id.startsWith("apx")) {

			// sending local Actions
			PushActions.checkActionsInIntentExtras(intent);

		} else {

			// check for custom action observer
			if (MelrerelManager.getCustomActionObserver() != null) {
				// send callback to client to implement custom action
				MelrerelManager.getCustomActionObserver().onButton1Pressed(intent.getExtras());
			} else {
				// When no observer is registered, the custom button press is only logged.
				Utils.Error("MelrerelCustomActionObserver is missing, make sure you have implemented it and set it in to MelrerelManager using MelrerelManager.setCustomActionObserver()");
			}
		}
	}
}
