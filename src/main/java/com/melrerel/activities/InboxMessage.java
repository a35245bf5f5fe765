package com.melrerel.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.melrerel.Melrerel;
import com.melrerel.MelrerelManager;
import com.melrerel.inbox.Message;
import com.melrerel.inbox.Update;
import com.melrerel.utils.Utils;

/**
 * Shows an inbox message's page (extra "url", else its link), opened from the inbox or from its push (extras
 * messageId, OPENED_FROM_NOTIFICATION), marks it read and reports the open; or shows the COPPA notice's page
 * (extra "coppa_link"). The close icon ends it.
 */
public class InboxMessage extends MelrerelBaseActivity {
	/** A screen recreated (e.g. the device turned) shows the message again, but reports nothing again. */
	private boolean recreated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a recreated screen has a saved state, so the reports below are skipped for it.
		recreated = savedInstanceState != null;
		setContentView(MelrerelManager.getResourceId("inbox_message"));
		findViewById(MelrerelManager.getResourceId("inbox_message_close_icon")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String coppaLink = getIntent().getStringExtra("coppa_link");
		if (coppaLink != null) {
			// The COPPA page reports no push open and marks no message read.
			showPage("inbox_message", coppaLink);
		} else {
			if (!recreated)
				Melrerel.reportPushOpened(getIntent());
			// Without the extra the id is 0.
			new Open().execute(getIntent().getLongExtra("messageId", 0));
		}
	}

	/** Finds the message (fetching the inbox's new ones when a push names one it lacks), marks it read, reports the open. */
	private class Open extends AsyncTask<Long, Void, String> {

		@Override
		protected String doInBackground(Long... messageId) {
			String url = getIntent().getStringExtra("url");
			try {
				Dao<Message, Long> dao = MelrerelManager.getHelper().getMessageDao();
				if (dao.queryForId(messageId[0]) == null) {
					// A message not stored locally makes the inbox fetch with the last message id;
					// the second query sees whatever that stored.
					Update.fetch(MelrerelManager.getLastMessageID_V3());
				}
				Message message = dao.queryForId(messageId[0]);
				if (message != null) {
					// The intent's url takes precedence over the message's link.
					url = url != null ? url : message.getLink();
					UpdateBuilder<Message, Long> update = dao.updateBuilder();
					update.updateColumnValue("read", true).where().idEq(messageId[0]);
					update.update();
				}
				// The open is reported even when the message is not found, but not if a step above
				// threw.
				if (!recreated)
					MelrerelManager.getClient().reportDeviceMessageActionOpen_V3(messageId[0]);
			} catch (Exception e) {
				// After a failure the url as far as it got, possibly null, is still shown.
				Utils.Error("InboxMessage: cannot open message " + messageId[0] + " : " + e.toString());
			}
			return url;
		}

		@Override
		protected void onPostExecute(String url) {
			// Runs on the main thread; url is null when neither the extra nor the message gives
			// one.
			showPage("inbox_message", url);
		}
	}
}
