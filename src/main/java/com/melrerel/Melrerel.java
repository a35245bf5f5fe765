package com.melrerel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.adobe.fre.FREContext;
import com.melrerel.api.attributes.MelrerelDeviceAttributes;
import com.melrerel.api.tags.MelrerelTagsAPI;
import com.melrerel.asyncs.Setup;
import com.melrerel.connection.MelrerelClient;
import com.melrerel.listeners.OnCoppaReciever;
import com.melrerel.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Melrerel SDK's calls for the host app.
 */
public class Melrerel {

	/** The AIR extension's context, when the AIR runtime calls the SDK. */
	public static FREContext freContext;

	/**
	 * Starts the SDK: keeps the app's keys and activities where the SDK reads them and registers the device
	 * with Melrerel in the background, once per process; the observer hears when registration completes.
	 *
	 * @param defaultActivityClass  the activity a push opens
	 * @param pushOpenActivityClass another activity for opened pushes, or null
	 */
	public static void initAsync(Context context, String appSDKKey, String appSecretKey, String defaultActivityClass,
			String pushOpenActivityClass, boolean isAirVersion, MelrerelObserver observer) {
		MelrerelManager.setmContext(context.getApplicationContext());
		MelrerelManager.SetAppSDKKey(appSDKKey);
		MelrerelManager.SetAppSecretKey(appSecretKey);
		MelrerelManager.SetAppDefaultActivityClass(defaultActivityClass);
		MelrerelManager.setPushOpenActivity(pushOpenActivityClass);
		MelrerelManager.isAirVersion = isAirVersion;
		MelrerelManager.getSharedPreferences().edit().putString("mSetAppSDKKey", appSDKKey)
				.putString("mSetAppSecretKey", appSecretKey).putString("mSetAppDefaultActivityClass", defaultActivityClass)
				.putString("mPushOpenActivity", pushOpenActivityClass).putBoolean("isAirVersion", isAirVersion).commit();

		Setup setup = Setup.getInstance();
		setup.setmObserver(observer);
		if (setup.getStatus() == AsyncTask.Status.PENDING) {
			setup.execute();
		}
	}

	/** Registered with Melrerel, in this process or an earlier one; not while the SDK has no context. */
	public static boolean isReady() {
		SharedPreferences preferences = MelrerelManager.getSharedPreferences();
		return MelrerelManager.isReady() || preferences != null && preferences.getBoolean("REGISTERED_ON_MELREREL", false);
	}

	public static void setClient(MelrerelClient client) {
		MelrerelManager.setClient(client);
	}

	/** The app came to the foreground: reported to Melrerel. */
	public static void onStart() {
		MelrerelManager.setTimeInAppT0();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				MelrerelManager.getClient().reportApplicationActive_V3(0);
				return null;
			}
		}.execute();
	}

	/** The app went to the background: its time in the foreground is reported to Melrerel. */
	public static void onStop() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				MelrerelManager.getClient().reportApplicationToBG();
				return null;
			}
		}.execute();
	}

	/** An activity opened by a push reports the open, and the push leaves the notification area. */
	public static void reportPushOpened(Intent intent) {
		if (intent == null || !intent.getBooleanExtra("OPENED_FROM_NOTIFICATION", false)) {
			return;
		}
		final long messageId = intent.getLongExtra("messageId", 0);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					MelrerelManager.getClient().reportDevicePushOpen_V3(messageId);
				} catch (Exception e) {
					Utils.Error("reportPushOpened failed for " + messageId + " : " + e.toString());
				}
				return null;
			}
		}.execute();
	}

	/** Shows the COPPA notice as a notification that opens the given screen with the COPPA link. */
	public static void showCoppa(String screenClass, String coppaLink) {
		Context context = MelrerelManager.getContext();
		context.sendBroadcast(new Intent(context, OnCoppaReciever.class).putExtra("coppa_screen", screenClass)
				.putExtra("coppa_link", coppaLink));
		MelrerelManager.setConfiguration("coppa_shown", 1);
	}

	public static Boolean isCustomInboxEnabled() {
		return "1".equals(MelrerelManager.getSharedPreferences().getString("customInbox", "0"));
	}

	public static Boolean addTagsToDevice(ArrayList<String> tags) {
		return MelrerelTagsAPI.getInstance().addTagsToDevice(tags);
	}

	public static Boolean removeTagsFromDevice(ArrayList<String> tags) {
		return MelrerelTagsAPI.getInstance().removeTagsFromDevice(tags);
	}

	public static ArrayList<String> getDeviceTags() {
		return MelrerelTagsAPI.getInstance().getDeviceTags();
	}

	public static ArrayList<String> getTagList() {
		return MelrerelTagsAPI.getInstance().getTagList();
	}

	public static Boolean setCustomField(String name, Object value) {
		HashMap<String, Object> field = new HashMap<String, Object>();
		field.put(name, value);
		return isReady() && MelrerelManager.getClient().setAttributes_V3(field);
	}

	public static ArrayList<String> getCustomFieldsValues(ArrayList<String> names) {
		return isReady() ? MelrerelManager.getClient().getStringAttribute_V3(names) : null;
	}

	// Device attributes

	public static String getDeviceOsName() {
		return MelrerelDeviceAttributes.getInstance().getDeviceOsName();
	}

	public static String getDeviceOsNumber() {
		return MelrerelDeviceAttributes.getInstance().getDeviceOsNumber();
	}

	public static String getDeviceLocale() {
		return MelrerelDeviceAttributes.getInstance().getDeviceLocale();
	}

	public static String getDeviceResolution() {
		return MelrerelDeviceAttributes.getInstance().getDeviceResolution();
	}

	public static String getDeviceDensity() {
		return MelrerelDeviceAttributes.getInstance().getDeviceDensity();
	}

	public static float getInAppPayment() {
		return MelrerelDeviceAttributes.getInstance().getInAppPayment();
	}

	public static Integer getNumProductPurchased() {
		return MelrerelDeviceAttributes.getNumProductPurchased();
	}

	public static String getMelrerelAppID() {
		return MelrerelDeviceAttributes.getMelrerelAppID();
	}
}
