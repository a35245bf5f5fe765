package com.melrerel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.melravo.Slotomania;
import com.melrerel.asyncs.Setup;
import com.melrerel.push.notificationbuilder.NotificationBuilder;
import com.melrerel.stub.PushServer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the SDK as the host app does, against the push server and GCM stand-ins; AsyncTasks run at once. */
@RunWith(RobolectricTestRunner.class)
public abstract class PushTestCase {
	static final String KEY = "sdk-key";
	Application app;
	PushServer server;
	/**
	 * Callbacks in the order they fired, as "registered" and "messages".
	 */
	final List<String> events = new ArrayList<String>();
	final MelrerelObserver observer = new MelrerelObserver() {
		public void onMessagesUpdateCompleted() {
			events.add("messages");
		}

		public void onRegistrationCompleted() {
			events.add("registered");
		}
	};

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// AsyncTasks run on the calling thread at once, so work started by init finishes before it
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// As on a device, the package manager gives the app's icon (Robolectric only gives icons set on it).
		shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getApplicationInfo().loadIcon(app.getPackageManager()));
		newProcess();
		server = new PushServer(PushServer.PORT, KEY);
	}

	/** The SDK's singletons outlive a test: start each from a new process's state. */
	void newProcess() throws Exception {
		Constructor<Setup> setup = Setup.class.getDeclaredConstructor();
		setup.setAccessible(true);
		Field singleton = Setup.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		// Setup's constructor is private, so a fresh singleton is made by reflection.
		singleton.set(null, setup.newInstance());
		Field helper = MelrerelManager.class.getDeclaredField("helper"); // the inbox database of the last test's app
		helper.setAccessible(true);
		// Without this the next use would reuse the last test's database helper.
		helper.set(null, null);
		MelrerelManager.setmContext(null);
		MelrerelManager.setClient(null);
		MelrerelManager.setReady(false);
		MelrerelManager.setCustomPushBuilder(null);
		MelrerelManager.setCustomActionObserver(null);
		MelrerelManager.setPushStyle(NotificationBuilder.getStyleNone());
		MelrerelManager.setBigPictureStyle(null);
		MelrerelManager.setBigTextStyle(null);
		// -1 means no small icon set.
		MelrerelManager.setSmallIconResourceId(-1);
		MelrerelManager.isAirVersion = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void init(String key) {
		Melrerel.initAsync(app, key, "secret", Slotomania.class.getName(), null, false, observer);
		// Idling delivers what init posted to the main looper, including the observer's callbacks.
		idle();
	}

	/** The push server sends a push; GCM delivers it to the manifest's receiver, which starts the SDK's service. */
	Notification push(long id, String... data) throws Exception {
		Bundle extras = new Bundle();
		// data holds key, value pairs; an odd length throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < data.length; i += 2) {
			extras.putString(data[i], data[i + 1]);
		}
		// Id 0 sends no "p", so the SDK chooses the notification id.
		if (id != 0) {
			extras.putString("p", "" + id);
		}
		assertTrue(server.push(MelrerelManager.getDeviceID(), extras));
		idle();
		runStartedService();
		// With id 0 the id is unknown, so the first notification shown is taken. Other ids are
		// cast to int, as notification ids are.
		return id == 0 ? notifications().get(0) : shadowOf(manager()).getNotification((int) id);
	}

	NotificationManager manager() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	List<Notification> notifications() {
		return shadowOf(manager()).getAllNotifications();
	}

	PushServer.Device device() {
		return server.devices.get(MelrerelManager.getDeviceID());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the next service the app started, as the system would. */
	@SuppressWarnings("unchecked")
	void runStartedService() throws Exception {
		Intent intent = shadowOf(app).getNextStartedService();
		// An implicit intent is resolved through the manifest to the one service that handles it.
		if (intent.getComponent() == null) {
			intent.setClassName(app, app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
		}
		Class<? extends android.app.IntentService> service = (Class<? extends android.app.IntentService>) Class.forName(intent.getComponent().getClassName());
		// handleIntent runs onHandleIntent on this thread, as the system would on the worker
		// thread.
		Robolectric.buildIntentService(service, intent).create().handleIntent();
		idle();
	}
}
