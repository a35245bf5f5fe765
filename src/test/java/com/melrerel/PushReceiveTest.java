/*
 * Delivers pushes through push() from PushTestCase, which builds a bundle from the data pairs and
 * the message id, has the server send it, and runs the service the SDK started. Each test then
 * inspects the resulting Notification: its layout, texts, sound, vibrate default, style, small
 * icon and the Intent behind its tap action. Settings changed through MelrerelManager before a
 * push, such as sound, vibrate, push style or a custom builder, show on the next notification. The
 * later tests cover the limit on shown pushes, a push without an id, reporting an open and the
 * COPPA notice that init posts.
 */
package com.melrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melravo.slotomania.R;
import com.melrerel.push.notificationbuilder.BigPictureStyleNotificationBuilder;
import com.melrerel.push.notificationbuilder.BigTextStyleNotificationBuilder;
import com.melrerel.push.notificationbuilder.CustomNotificationBuilder;
import com.melrerel.push.notificationbuilder.NotificationBuilder;

import org.junit.Test;

public class PushReceiveTest extends PushTestCase {

	/**
	 * Robolectric keeps the Intent each PendingIntent was made from; this reads it back for the
	 * notification's tap action.
	 */
	static Intent opens(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void aPushShowsTheDefaultTemplateAndOpensTheAppActivity() throws Exception {
		init(KEY);
		Notification n = push(41, "alert", "Spin now", "push_title", "Bonus");
		// With no layout in the payload and no custom builder, the white template is used.
		assertEquals(R.layout.melrerel_default_custom_push_white, n.contentView.getLayoutId());
		assertEquals("Spin now", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("com.melravo.Slotomania", opens(n).getComponent().getClassName());
		// 41 reaches the opened Intent through the "p" extra that push() adds for a non-zero id.
		assertEquals(41, opens(n).getLongExtra("messageId", 0));
		assertTrue(opens(n).getBooleanExtra("OPENED_FROM_NOTIFICATION", false));
	}

	@Test
	public void soundAndVibrateFollowTheSettings() throws Exception {
		init(KEY);
		MelrerelManager.setConfiguration("vibrateEnabled", true);
		// The sound name is lowercased and its extension dropped to find the raw resource, so
		// Chime.mp3 plays raw/chime.
		Notification n = push(51, "alert", "a", "sound", "Chime.mp3");
		assertEquals(Uri.parse("android.resource://com.melravo.slotomania/raw/chime"), n.sound);
		assertTrue((n.defaults & Notification.DEFAULT_VIBRATE) != 0);

		MelrerelManager.setConfiguration("vibrateEnabled", false);
		MelrerelManager.setConfiguration("soundEnabled", false);
		// With both settings off, the push gets no sound and no vibrate default, although its
		// payload names a sound.
		n = push(52, "alert", "b", "sound", "chime");
		assertNull(n.sound);
		assertEquals(0, n.defaults & Notification.DEFAULT_VIBRATE);

		MelrerelManager.setConfiguration("soundEnabled", true);
		MelrerelManager.setConfiguration("isAirVersion", true); // an Adobe AIR app plays the sound it bundles
		n = push(53, "alert", "c", "sound", "chime");
		assertEquals(Uri.parse("android.resource://com.melravo.slotomania/raw/appoxeesound"), n.sound);
	}

	@Test
	public void aPayloadLayoutSetsTheCustomPush() throws Exception {
		init(KEY);
		// apx_rp carries a layout as JSON: a background color, plus Subject and Desc objects each
		// with text and an optional color.
		Notification n = push(61, "alert", "a", "apx_rp", "{\"background\":\"#00FF00\",\"Subject\":{\"text\":\"Big win\",\"color\":\"#FF0000\"},\"Desc\":{\"text\":\"Come back\"}}");
		assertEquals(R.layout.melrerel_default_custom_push, n.contentView.getLayoutId());
		FrameLayout shown = new FrameLayout(app);
		// The RemoteViews are inflated into a real view so that the texts and background set on
		// them can be read back.
		shown.addView(n.contentView.apply(app, shown));
		assertEquals("Big win", ((TextView) shown.findViewById(R.id.melrerel_default_push_subject)).getText().toString());
		assertEquals("Come back", ((TextView) shown.findViewById(R.id.melrerel_default_push_message)).getText().toString());
		// "#00FF00" is parsed with full alpha, so the background color reads 0xFF00FF00.
		assertEquals(0xFF00FF00, ((ColorDrawable) shown.findViewById(R.id.melrerel_default_push_image).getBackground()).getColor());
	}

	@Test
	public void styledPushesUseTheHostsStyles() throws Exception {
		init(KEY);
		MelrerelManager.setPushStyle(NotificationBuilder.getStyleBigText());
		MelrerelManager.setBigTextStyle(new BigTextStyleNotificationBuilder().createBigTextStyle()); // no icon of its own
		Notification n = push(71, "alert", "All the text");
		assertEquals("All the text", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		// The small icon comes from the SDK's default drawable.
		assertEquals(R.drawable.melrerel_default_icon, n.getSmallIcon().getResId());

		Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		BigPictureStyleNotificationBuilder pictureStyle = new BigPictureStyleNotificationBuilder(); // no icon of its own
		pictureStyle.setBigPicture(picture);
		pictureStyle.setBigContentTitle("Look");
		MelrerelManager.setBigPictureStyle(pictureStyle.createBigPictureStyle());
		// The picture style is stored before the push style is switched to it, so the next push
		// uses it.
		MelrerelManager.setPushStyle(NotificationBuilder.getStyleBigPicture());
		n = push(72, "alert", "a");
		assertTrue(n.extras.containsKey(Notification.EXTRA_PICTURE));
		assertEquals("Look", n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
		assertEquals(R.drawable.melrerel_default_icon, n.getSmallIcon().getResId());
	}

	@Test
	public void theHostsCustomBuilderLaysOutThePush() throws Exception {
		init(KEY);
		CustomNotificationBuilder builder = new CustomNotificationBuilder();
		// The builder names its layout and the subject and message views in it, and these replace
		// the SDK's white template.
		builder.layout = R.layout.melrerel_default_custom_push;
		builder.layoutSubjectId = R.id.melrerel_default_push_subject;
		builder.layoutMessageId = R.id.melrerel_default_push_message;
		builder.statusBarIconDrawableId = R.drawable.melrerel_default_icon;
		builder.pushPriority = Notification.PRIORITY_HIGH;
		MelrerelManager.setCustomPushBuilder(builder);
		Notification n = push(81, "alert", "Mine");
		assertEquals(R.layout.melrerel_default_custom_push, n.contentView.getLayoutId());
		assertEquals(Notification.PRIORITY_HIGH, n.priority);

		builder.layout = -1; // a builder without its layout: the SDK's template
		n = push(82, "alert", "Not mine");
		// Setting layout to -1 on the same builder object, already handed to the SDK, changes the
		// next push.
		assertEquals(R.layout.melrerel_default_custom_push_white, n.contentView.getLayoutId());
	}

	@Test
	public void onlyTheLastPushesStayShown() throws Exception {
		init(KEY); // the server's display_last is 3; ids above any random id
		// Four ids from MAX - 3 up to MAX; id is a long, so the loop can step past
		// Integer.MAX_VALUE and still end, and each id still fits the int that push() casts it to.
		for (long id = Integer.MAX_VALUE - 3; id <= Integer.MAX_VALUE; id++) {
			push(id, "alert", "n" + id);
		}
		assertEquals(3, notifications().size());
		// With three kept, the oldest of the four is the one cancelled.
		assertNull(shadowOf(manager()).getNotification(Integer.MAX_VALUE - 3));
	}

	@Test
	public void aPushWithNoMessageIdIsShownUnderANewId() throws Exception {
		init(KEY);
		// push() adds no "p" extra for id 0, so the SDK picks an id itself; the notification is
		// then found as the only one shown.
		Notification n = push(0, "alert", "No id");
		assertFalse(opens(n).getBooleanExtra("hasMessage", true));
		assertNotEquals(0, opens(n).getLongExtra("messageId", 0));
	}

	@Test
	public void openingAPushIsReportedAndClearsIt() throws Exception {
		init(KEY);
		Notification n = push(91, "alert", "Open me");
		// Reporting the open sends a push_open with id 91 and cancels that notification.
		Melrerel.reportPushOpened(opens(n));
		assertEquals(91, device().reports.get(0).getJSONObject("push_open").getLong("id"));
		assertNull(shadowOf(manager()).getNotification(91));
	}

	@Test
	public void theCoppaNoticeIsShownAndMarkedShown() throws Exception {
		// The COPPA flag and link come in the app configuration the server returns at init, and
		// the notice is posted under id 0 with no sound.
		server.appConf.put("coppa", "1").put("coppa_link", "http://127.0.0.1/coppa");
		init(KEY);
		Notification n = shadowOf(manager()).getNotification(0);
		assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Multiple messaging service"));
		assertNull(n.sound);
		assertEquals("com.melrerel.activities.InboxMessage", opens(n).getComponent().getClassName());
		assertEquals("http://127.0.0.1/coppa", opens(n).getStringExtra("coppa_link"));
		assertEquals(1, MelrerelManager.getCoppaShown());
	}
}
