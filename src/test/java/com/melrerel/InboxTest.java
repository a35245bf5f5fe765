package com.melrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melravo.slotomania.R;
import com.melrerel.activities.Feedback;
import com.melrerel.activities.Inbox;
import com.melrerel.activities.InboxMessage;
import com.melrerel.activities.MoreApps;
import com.melrerel.widgets.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The inbox as the host opens it after init, against the push server stand-in's messages for the device. */
public class InboxTest extends PushTestCase {
	Inbox inbox;
	PullToRefreshListView list;

	/**
	 * The link ends in the id, so a test can tell which message a web view loaded; the description
	 * is the title plus "!".
	 */
	void message(long id, String title, String postDate) throws Exception {
		device().messages.put(new JSONObject().put("id", id).put("title", title).put("description", title + "!")
				.put("link", "http://127.0.0.1/m/" + id).put("post_date", postDate));
	}

	void open(Intent intent) {
		// setup() runs create, start and resume; the inbox's loader starts there, so the list may
		// still be empty when this returns.
		inbox = Robolectric.buildActivity(Inbox.class, intent).setup().get();
		list = inbox.findViewById(R.id.melrerel_default_inbox_list);
	}

	/** The inbox's loader queries on its own thread: the main looper runs until the condition holds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 10 ms is about 5 s. On timeout it returns without failing, so the caller's
		// next assertion is what reports it.
		for (int i = 0; i < 500; i++) {
			// Idling first delivers whatever the loader thread has posted to the main looper
			// before the condition is checked.
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
	}

	/** The titles the list shows, once it shows that many. */
	List<String> titles(int count) throws InterruptedException {
		// The pull-to-refresh header sits before the rows, so both the count and the positions
		// skip header views.
		await(() -> list.getCount() - list.getHeaderViewsCount() == count);
		List<String> titles = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
			Cursor row = (Cursor) list.getItemAtPosition(i);
			titles.add(row.getString(row.getColumnIndex("title")));
		}
		return titles;
	}

	void pull() {
		long now = SystemClock.uptimeMillis();
		// One gesture, since every event shares the same down time: press at y=5, drag to y=300,
		// release there, a 295-pixel pull from near the top.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 5 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 10, step[1], 0));
		}
	}

	View view(int id) {
		return inbox.findViewById(id);
	}

	/** Runs the screen last started; the page its web view loaded. */
	String page(Class<? extends Activity> screen, int webView) {
		// The screen is built from the intent the last click started. The test then idles so the
		// web view's load is posted before its URL is read.
		Activity activity = Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup().get();
		idle();
		return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
	}

	@Test
	public void opensWithTheServersTitleAndItsButtonsOpenTheServersPages() throws Exception {
		server.appConf.put("mailboxTitle", "Bonus mail").put("feedback", "1").put("moreApps", "1");
		init(KEY);
		open(null);
		assertEquals("Bonus mail", ((TextView) view(R.id.melrerel_default_inbox_title)).getText().toString());
		assertEquals(View.VISIBLE, view(R.id.inbox_buttons).getVisibility());
		String query = "?app_id=1001&key=" + MelrerelManager.getDeviceID();
		view(R.id.feedback_button).performClick();
		assertEquals("http://127.0.0.1:38117/feedback" + query, page(Feedback.class, R.id.melrerel_default_feedback_webview));
		view(R.id.moreapps_button).performClick();
		assertEquals("http://127.0.0.1:38117/moreapps" + query, page(MoreApps.class, R.id.melrerel_default_moreapps_webview));
	}

	@Test
	public void listsTheFetchedMessagesNewestFirst() throws Exception {
		init(KEY);
		message(1, "April", "2024-04-01T10:00:00");
		message(2, "July", "2024-07-01T10:00:00");
		message(3, "May", "2024-05-01T10:00:00");
		open(null);
		// Order is by post_date, not id or insertion: ids 1, 2, 3 come back as 2, 3, 1.
		assertEquals(Arrays.asList("July", "May", "April"), titles(3));
		// The last message id is the highest fetched (3), not the newest by date (2).
		assertEquals("3", MelrerelManager.getLastMessageID_V3());
		assertEquals("[registered, messages]", events.toString());
	}

	@Test
	public void aMessageShowsTheDayOfItsPostDateInTheDevicesTimeZone() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// At UTC+9, 20:00 read as UTC would fall on 2 May. The expected 01/05/24 (day/month/year)
		// shows the post date is taken as the device's own time.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		try {
			init(KEY);
			message(1, "Late", "2024-05-01T20:00:00");
			open(null);
			titles(1);
			// Child 0 is the refresh header, so the first message is child 1.
			assertEquals("01/05/24", ((TextView) list.getChildAt(1).findViewById(R.id.melrerel_default_inbox_message_date)).getText().toString());
		} finally {
			// The default zone is JVM-wide and would carry into later tests.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void pullingTheListDownFetchesTheNewMessages() throws Exception {
		init(KEY);
		message(1, "First", "2024-05-01T10:00:00");
		open(null);
		titles(1);
		message(2, "Second", "2024-05-02T10:00:00");
		pull();
		assertEquals(Arrays.asList("Second", "First"), titles(2));
		assertFalse(list.isRefreshing());
		// The header shows the time of the last successful refresh once the pull completes.
		assertTrue(((TextView) list.findViewById(R.id.melrerel_default_ptr_id_last_updated)).getText().toString().startsWith("Last updated"));
	}

	@Test
	public void openingAMessageShowsItMarksItReadAndReportsTheOpen() throws Exception {
		init(KEY);
		message(7, "Bonus", "2024-05-01T10:00:00");
		open(null);
		titles(1);
		// Position 1 is the first message, after the header.
		shadowOf(list).performItemClick(1);
		assertEquals("http://127.0.0.1/m/7", page(InboxMessage.class, R.id.melrerel_default_inbox_message_webview));
		assertTrue(MelrerelManager.getHelper().getMessageDao().queryForId(7L).isRead());
		assertEquals(7, device().reports.get(0).getJSONObject("rich_open").getLong("id"));
	}

	@Test
	public void aMessageFromAPushIsFetchedAndTheCoppaNoticeShowsItsLink() throws Exception {
		init(KEY);
		message(8, "Pushed", "2024-05-01T10:00:00");
		// what a rich push's notification opens
		Intent fromPush = new Intent(app, InboxMessage.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(fromPush.putExtra("messageId", 8L).putExtra("hasMessage", true).putExtra("OPENED_FROM_NOTIFICATION", true));
		assertEquals("http://127.0.0.1/m/8", page(InboxMessage.class, R.id.melrerel_default_inbox_message_webview));
		// push_open is reported before rich_open, at indexes 0 and 1.
		assertEquals(8, device().reports.get(0).getJSONObject("push_open").getLong("id"));
		assertEquals(8, device().reports.get(1).getJSONObject("rich_open").getLong("id"));
		// replaceExtras drops messageId and hasMessage, so only coppa_link decides the page.
		app.startActivity(new Intent(fromPush).replaceExtras(new Bundle()).putExtra("coppa_link", "http://127.0.0.1/coppa"));
		assertEquals("http://127.0.0.1/coppa", page(InboxMessage.class, R.id.melrerel_default_inbox_message_webview));
	}

	@Test
	public void aLongPressShowsDeleteWhichRemovesTheMessage() throws Exception {
		init(KEY);
		message(1, "Keep", "2024-05-01T10:00:00");
		message(2, "Drop", "2024-05-02T10:00:00");
		open(null);
		titles(2);
		View row = list.getChildAt(1);
		list.getOnItemLongClickListener().onItemLongClick(list, row, 1, list.getItemIdAtPosition(1));
		View delete = row.findViewById(R.id.melrerel_default_delete_button);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertEquals(Arrays.asList("Keep"), titles(1));
	}

	@Test
	public void closingEndsTheInboxAndGoesBackToTheAppAPushCameFrom() throws Exception {
		init(KEY);
		open(null);
		view(R.id.melrerel_default_inbox_close).performClick();
		assertTrue(inbox.isFinishing());
		// With the default activity class set by init and no notification flag, closing starts
		// nothing.
		assertNull(shadowOf(app).getNextStartedActivity());

		MelrerelManager.SetAppDefaultActivityClass(null); // a push opened the inbox in a new process
		open(new Intent(app, Inbox.class).putExtra("OPENED_FROM_NOTIFICATION", true));
		inbox.onBackPressed();
		assertTrue(inbox.isFinishing());
		// The class named at init is started when no default activity class is set.
		assertEquals("com.melravo.Slotomania", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		MelrerelManager.isAirVersion = true; // an Adobe AIR app is launched again
		open(null);
		view(R.id.melrerel_default_inbox_close).performClick();
		assertEquals("com.melravo.Slotomania", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		MelrerelManager.isAirVersion = false;
	}

	@Test
	public void anUnreachableServerWhileRefreshingLeavesTheInboxAsItWas() throws Exception {
		init(KEY);
		message(1, "Kept", "2024-05-01T10:00:00");
		open(null);
		titles(1);
		// Registration events from init are cleared, so only events from the failed refresh would
		// count.
		events.clear();
		server.stop();
		pull();
		assertEquals(Arrays.asList("Kept"), titles(1));
		assertFalse(list.isRefreshing());
		// A failed refresh leaves the stored last message id unchanged.
		assertEquals("1", MelrerelManager.getLastMessageID_V3());
		assertTrue(events.isEmpty());
	}

	@Test
	public void anEmptyInboxShowsItsEmptyViewUntilAMessageComes() throws Exception {
		init(KEY);
		open(null);
		View empty = view(R.id.melrerel_default_empty_inbox);
		await(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, empty.getVisibility());
		// Here the server's app configuration enables neither button.
		assertEquals(View.GONE, view(R.id.inbox_buttons).getVisibility()); // no feedback, no more apps
		message(1, "Hello", "2024-05-01T10:00:00");
		pull();
		await(() -> empty.getVisibility() == View.GONE);
		assertEquals(View.GONE, empty.getVisibility());
	}
}
