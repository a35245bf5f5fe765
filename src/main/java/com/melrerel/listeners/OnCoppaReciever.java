/*
 * Turns a broadcast into a notification: it reads a screen class name and a link from the extras
 * and builds an intent for that class that carries the link. The notification builder gets this
 * intent with a fixed title and text.
 */
package com.melrerel.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrerel.push.notificationbuilder.NotificationBuilder;
import com.melrerel.utils.Utils;

public class OnCoppaReciever extends BroadcastReceiver {

	/*
	 * Function: onReceive()
	 * 
	 * Broadcast Wrapper with coppa class calling and notfication setting.
	 * 
	 * parameters:
	 * passed in by OS
	 * 
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Utils.Debug("Time zone CoPPA WillShow");
			// With no extras this is null, so the next line throws, and the catch below absorbs
			// it.
			Bundle extras = intent.getExtras();

			String screenToShow = extras.getString("coppa_screen");
			Intent notificationIntent = new Intent();
			// The class is looked up in this app's own package, taken from the context.
			notificationIntent.setClassName(context, screenToShow);
			notificationIntent.putExtra("coppa_link", extras.getString("coppa_link"));

			NotificationBuilder.SendNotification(0L, "CoPPA Alert", "CoPPA Alert",
					"Multiple messaging service was requested via the App. Info is collected for it with no other purposes. Device settings allows you to stop it. See privacy link inside the app",
					null, notificationIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
