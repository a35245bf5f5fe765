package com.melrerel.inbox;

import android.content.Intent;
import android.os.AsyncTask;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.melrerel.MelrerelManager;
import com.melrerel.utils.Utils;

import java.sql.SQLException;

/**
 * Marks the inbox message with the given id deleted, so that the inbox lists it no more, and broadcasts
 * MELREREL_INBOX_UPDATE.
 */
public class Delete extends AsyncTask<Integer, Void, Void> {

	@Override
	protected Void doInBackground(Integer... messageId) {
		try {
			UpdateBuilder<Message, Long> update = MelrerelManager.getHelper().getMessageDao().updateBuilder();
			update.updateColumnValue("deleted", true).where().idEq((long) messageId[0]);
			update.update();
		} catch (SQLException e) {
			Utils.Error("Inbox delete failed for " + messageId[0] + " : " + e.toString());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		MelrerelManager.getContext().sendBroadcast(new Intent("MELREREL_INBOX_UPDATE"));
	}
}
