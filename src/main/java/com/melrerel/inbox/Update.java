package com.melrerel.inbox;

import android.content.Intent;
import android.os.AsyncTask;

import com.j256.ormlite.dao.Dao;
import com.melrerel.MelrerelManager;
import com.melrerel.MelrerelObserver;
import com.melrerel.asyncs.Setup;
import com.melrerel.utils.Utils;

import java.util.HashMap;

/**
 * Fetches the device's inbox messages newer than the last one the inbox has (the argument) and stores them; when
 * new ones came, it broadcasts MELREREL_INBOX_UPDATE and tells the host's observer.
 */
public class Update extends AsyncTask<String, Void, Boolean> {

	@Override
	protected Boolean doInBackground(String... lastMessageId) {
		return fetch(lastMessageId[0]);
	}

	@Override
	protected void onPostExecute(Boolean updated) {
		if (updated) {
			MelrerelManager.getContext().sendBroadcast(new Intent("MELREREL_INBOX_UPDATE"));
			MelrerelObserver observer = Setup.getInstance().getmObserver();
			if (observer != null) {
				observer.onMessagesUpdateCompleted();
			}
		}
	}

	/** Stores the messages newer than the given one and advances the last message id; true when new ones came. */
	public static boolean fetch(String lastMessageId) {
		try {
			HashMap<Long, Message> messages = MelrerelManager.getClient().getDeviceMessages_V3(lastMessageId);
			if (messages == null || messages.isEmpty()) {
				return false;
			}
			Dao<Message, Long> dao = MelrerelManager.getHelper().getMessageDao();
			long latest = lastMessageId.matches("\\d+") ? Long.parseLong(lastMessageId) : 0;
			for (Message message : messages.values()) {
				dao.createIfNotExists(message);
				latest = Math.max(latest, message.getId());
			}
			MelrerelManager.setConfiguration("latestMessageID", String.valueOf(latest));
			return true;
		} catch (Exception e) {
			Utils.Error("Inbox update failed : " + e.toString());
			return false;
		}
	}
}
