/*
 * Sends button-press broadcasts straight to the SDK's three button receivers and checks what each
 * press does. A press carries the notification id, the button id, a foreground flag and an
 * optional action payload. Effects are read from the push server's device record (tags and custom
 * fields), the activities started, the shown notification and the host's custom action observer.
 * press idles after each broadcast, so the receiver and any server calls it makes finish before
 * the asserts. action() builds the JSON payloads: a list of them goes under bgActions, and a
 * single object goes under fgAction.
 */
package com.melrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.melravo.slotomania.R;
import com.melrerel.activities.LandingPage;
import com.melrerel.listeners.OnPushButton2Reciever;
import com.melrerel.listeners.OnPushButton3Reciever;
import com.melrerel.listeners.OnPushButtonReciever;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PushButtonsTest extends PushTestCase {

	/** A push button pressed: its PendingIntent broadcasts to the button's receiver in the manifest. */
	void press(Class<?> receiver, long id, String buttonId, boolean foreground, String key, String value) {
		// The receiver class is set as the intent's component, so only that receiver gets the
		// broadcast.
		Intent intent = new Intent(app, receiver).putExtra("id", id).putExtra("btn_id", buttonId).putExtra("isForeground", foreground);
		// With a null key no action extra is added, the case where the receiver passes the press
		// to the host's observer.
		app.sendBroadcast(key == null ? intent : intent.putExtra(key, value));
		idle();
	}

	static String action(String type, String todo, String name, String value) {
		return "{\"type\":\"" + type + "\",\"todo\":\"" + todo + "\",\"name\":\"" + name + "\",\"value\":\"" + value + "\"}";
	}

	/**
	 * Each call takes one started activity off the queue and returns null once none remain.
	 */
	Intent nextActivity() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void buttonsRunTheirBackgroundActions() throws Exception {
		init(KEY);
		// One press runs three actions in order: tag vip set, custom field level set to "5", and
		// counter spins raised by 2 from nothing, which the server then holds as the number 2.
		press(OnPushButtonReciever.class, 5, "apx_1", false, "bgActions",
				"[" + action("tag", "set", "vip", "") + "," + action("custom", "set", "level", "5") + "," + action("custom", "inc", "spins", "2") + "]");
		assertEquals("[vip]", device().tags.toString());
		assertEquals("5", device().attributes.getString("level"));
		assertEquals(2, device().attributes.getLong("spins"));

		// A removed custom field is left on the server as an empty string, not dropped.
		press(OnPushButton2Reciever.class, 5, "apx_2", false, "bgActions",
				"[" + action("tag", "remove", "vip", "") + "," + action("custom", "remove", "level", "") + "]");
		assertEquals("[]", device().tags.toString());
		assertEquals("", device().attributes.getString("level"));
	}

	/** A button pressed after the app's process ended runs in a new process, where nothing gave the SDK its context. */
	@Test
	public void aButtonPressedInANewProcessRunsItsActionAndDismissesThePush() throws Exception {
		init(KEY);
		assertNotNull(push(6, "alert", "Spin now"));
		// newProcess clears the SDK's context, client and ready flag, as a restarted process
		// would, while notification 6 stays shown.
		newProcess();
		press(OnPushButtonReciever.class, 6, "apx_1", false, "bgActions", "[" + action("tag", "set", "vip", "") + "]");
		assertEquals("[vip]", device().tags.toString());
		// The press cancels the notification whose id it carries.
		assertNull(shadowOf(manager()).getNotification(6));
	}

	@Test
	public void aForegroundButtonReportsOpensTheAppAndItsPage() throws Exception {
		init(KEY);
		press(OnPushButton3Reciever.class, 9, "apx_3", true, "fgAction", "{\"apx_url\":\"example.com/offer\"}");
		JSONObject open = device().reports.get(0).getJSONObject("push_open");
		assertEquals(9, open.getLong("id"));
		assertEquals("button3", open.getString("type"));
		Intent page = nextActivity(); // the latest first
		assertEquals("http://example.com/offer", page.getStringExtra("url"));
		assertEquals("com.melravo.Slotomania", nextActivity().getComponent().getClassName());

		// The landing page loads its url extra into the web view, and a click on its close icon
		// finishes the activity.
		ActivityController<LandingPage> landing = Robolectric.buildActivity(LandingPage.class, page).setup();
		WebView web = landing.get().findViewById(R.id.melrerel_default_landing_page_webview);
		assertEquals("http://example.com/offer", shadowOf(web).getLastLoadedUrl());
		landing.get().findViewById(R.id.melrerel_default_landing_page_close_icon).performClick();
		assertTrue(landing.get().isFinishing());
	}

	@Test
	public void foregroundActionsOpenAnActivityTheStoreAndADeepLink() {
		init(KEY);
		// Each fgAction key picks the target: apx_vc names an activity class in the app's package,
		// apx_aid a store page for that package id, and apx_dpl a deep-link URI.
		press(OnPushButtonReciever.class, 3, "apx_1", false, "fgAction", "{\"apx_vc\":\"Slotomania\"}");
		assertEquals("com.melravo.Slotomania", nextActivity().getComponent().getClassName());
		press(OnPushButton2Reciever.class, 3, "apx_2", false, "fgAction", "{\"apx_aid\":\"com.melravo.slotomania\"}");
		assertEquals(Uri.parse("market://details?id=com.melravo.slotomania"), nextActivity().getData());
		press(OnPushButton3Reciever.class, 3, "apx_3", false, "fgAction", "{\"apx_dpl\":\"slotomania://bonus\"}");
		assertEquals(Uri.parse("slotomania://bonus"), nextActivity().getData());
		// Each of the three presses started exactly one activity, so the queue is now empty.
		assertNull(nextActivity());
	}

	@Test
	public void otherButtonsGoToTheHostsObserver() {
		init(KEY);
		final List<String> pressed = new ArrayList<String>();
		MelrerelManager.setCustomActionObserver(new MelrerelCustomActionsObserver() {
			public void onButton1Pressed(Bundle payload) {
				pressed.add("1:" + payload.getString("btn_id"));
			}

			public void onButton2Pressed(Bundle payload) {
				pressed.add("2:" + payload.getString("btn_id"));
			}

			public void onButton3Pressed(Bundle payload) {
				pressed.add("3:" + payload.getString("btn_id"));
			}
		});
		// With no action extra, each receiver passes the payload to the observer method for its
		// own button number, and btn_id is carried through unchanged.
		press(OnPushButtonReciever.class, 4, "share", false, null, null);
		press(OnPushButton2Reciever.class, 4, "gift", false, null, null);
		press(OnPushButton3Reciever.class, 4, "later", false, null, null);
		assertEquals("[1:share, 2:gift, 3:later]", pressed.toString());
	}
}
