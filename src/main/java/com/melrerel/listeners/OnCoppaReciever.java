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
			Bundle b = intent.getExtras();

			String screenToShow = b.getString("coppa_screen");
			Intent anotifIntent = new Intent();
			anotifIntent.setClassName(context, screenToShow);
			anotifIntent.putExtra("coppa_link", b.getString("coppa_link"));

			NotificationBuilder.SendNotification(0L, "CoPPA Alert", "CoPPA Alert",
					"Multiple messaging service was requested via the App. Info is collected for it with no other purposes. Device settings allows you to stop it. See privacy link inside the app",
					null, anotifIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
