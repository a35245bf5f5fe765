package com.melrerel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.melrerel.connection.MelrerelClient;
import com.melrerel.inbox.DatabaseHelper;
import com.melrerel.push.notificationbuilder.CustomNotificationBuilder;
import com.melrerel.push.notificationbuilder.NotificationBuilder;
import com.melrerel.utils.Utils;
import com.melrerel.utils.resources.ResourceUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The SDK's state: its settings in the "melrerel_pref" shared preferences, the objects the host sets
 * (observers, push look), and the context, client and database the SDK works with.
 */
public class MelrerelManager extends Configuration {

	public static final String PREFS_NAME = "melrerel_pref";
	/** The config file (res/raw/melrerel_config.properties) that names the server before it sends its own address. */
	static final String CONFIG_FILE = "melrerel_config";

	public static Context mContext;
	public static boolean isAirVersion = false;
	public static long mOldTimeInAppT0 = 0;
	public static long mOldTimeInAppT1 = 0;

	private static MelrerelClient client;
	private static boolean ready = false;
	private static DatabaseHelper helper;
	private static MelrerelCustomActionsObserver customActionObserver;
	private static CustomNotificationBuilder customPushBuilder;
	private static NotificationBuilder.PushStyle pushStyle = NotificationBuilder.PushStyle.NONE;
	private static NotificationCompat.BigPictureStyle bigPictureStyle;
	private static NotificationCompat.BigTextStyle bigTextStyle;
	private static int smallIconResourceId = -1;
	private static Bitmap largeIconBitmap;
	private static long idFromPayload;
	private static final Map<String, Object> additionalRegistrationFields = new HashMap<String, Object>();

	// Context

	public static Context getmContext() {
		return mContext;
	}

	public static Context getContext() {
		return mContext;
	}

	public static void setmContext(Context context) {
		mContext = context;
	}

	// Settings

	/** The SDK's shared preferences, or null while the SDK has no context. */
	public static SharedPreferences getSharedPreferences() {
		return mContext == null ? null : mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Stores a setting under the type of its value: Boolean, Integer, Long and Float as such, anything else as a String. */
	public static boolean setConfiguration(String key, Object value) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
		return editor.commit();
	}

	public static boolean removeConfiguration(String key) {
		return getSharedPreferences().edit().remove(key).commit();
	}

	public static Long getAppId_V3() {
		return getSharedPreferences().getLong(APP_ID, 0);
	}

	/** The device's Android id, or else the SDK's own uuid for the install. */
	public static String getDeviceID() {
		String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId != null ? androidId : getSharedPreferences().getString(UUID, "");
	}

	public static String getSenderId() {
		return getSharedPreferences().getString(PROJECT_ID, "");
	}

	public static String getSenderId(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PROJECT_ID, "");
	}

	public static String getClientApiURL() {
		return getSharedPreferences().getString(API_URL, "");
	}

	public static String getAppUDIDHashed() {
		return getSharedPreferences().getString(UDIDHASHED, "");
	}

	public static String getInboxTitle() {
		return getSharedPreferences().getString(MAILBOX_TITLE, "");
	}

	public static String getLastMessageID_V3() {
		return getSharedPreferences().getString("latestMessageID", "");
	}

	/** How many pushes stay in the notification area; -1 is no limit. */
	public static Long getNumOfPushNotificationsToDisplay() {
		return getSharedPreferences().getLong(API_DISPLAY_LAST, -1L);
	}

	public static int getCoppaShown() {
		return getSharedPreferences().getInt(COPPA_SHOWN, 0);
	}

	public static boolean isFeedbackEnabled() {
		return getSharedPreferences().getBoolean(FEEDBACK_ENABLED, false);
	}

	public static boolean isMoreAppsEnabled() {
		return getSharedPreferences().getBoolean(MORE_APPS_ENABLED, false);
	}

	public static boolean isSoundEnabled() {
		return getSharedPreferences().getBoolean(SOUND_ENABLED, true);
	}

	public static boolean isVibrateEnabled() {
		return getSharedPreferences().getBoolean(VIBRATE_ENABLED, false);
	}

	/** The server's timeout setting, in seconds, as milliseconds; 30 seconds when the server sent none or there is no context. */
	public static int getConnectionTimeout() {
		if (mContext == null)
			return 30000;
		try {
			return 1000 * Integer.parseInt(getSharedPreferences().getString(TIMEOUT, "30"));
		} catch (NumberFormatException e) {
			return 30000;
		}
	}

	public static String getAppVersion() {
		return AppVersion;
	}

	public static String getAppSDKId() {
		return getSharedPreferences().getString("mSetAppSDKKey", GetAppSDKKey());
	}

	/** The server address named by the "url" of the config file, before the server sends its api_link. */
	public static String GetUrl() {
		Properties config = new Properties();
		int id = mContext.getResources().getIdentifier(CONFIG_FILE, "raw", mContext.getPackageName());
		if (id != 0) {
			try {
				InputStream in = mContext.getResources().openRawResource(id);
				try {
					config.load(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				Utils.Error("Cannot read " + CONFIG_FILE + " : " + e.toString());
			}
		}
		return config.getProperty("url", "");
	}

	public static String getBaseUrlSuffix() {
		return "/api/v3";
	}

	public static String getPrefixSecure() {
		return "https://";
	}

	public static String getPrefixNonSecure() {
		return "http://";
	}

	// Holders

	/** The SDK's client; one is made when none was set (a receiver in a new process). */
	public static MelrerelClient getClient() {
		if (client == null) {
			new MelrerelClient();
		}
		return client;
	}

	public static void setClient(MelrerelClient melrerelClient) {
		client = melrerelClient;
	}

	public static boolean isReady() {
		return ready;
	}

	public static void setReady(boolean isReady) {
		ready = isReady;
	}

	public static DatabaseHelper getHelper() {
		if (helper == null) {
			helper = new DatabaseHelper(mContext);
		}
		return helper;
	}

	public static MelrerelCustomActionsObserver getCustomActionObserver() {
		return customActionObserver;
	}

	public static void setCustomActionObserver(MelrerelCustomActionsObserver observer) {
		customActionObserver = observer;
	}

	public static CustomNotificationBuilder getCustomPushBuilder() {
		return customPushBuilder;
	}

	public static void setCustomPushBuilder(CustomNotificationBuilder builder) {
		customPushBuilder = builder;
	}

	public static NotificationBuilder.PushStyle getPushStyle() {
		return pushStyle;
	}

	public static void setPushStyle(NotificationBuilder.PushStyle style) {
		pushStyle = style;
	}

	public static NotificationCompat.BigPictureStyle getBigPictureStyle() {
		return bigPictureStyle;
	}

	public static void setBigPictureStyle(NotificationCompat.BigPictureStyle style) {
		bigPictureStyle = style;
	}

	public static NotificationCompat.BigTextStyle getBigTextStyle() {
		return bigTextStyle;
	}

	public static void setBigTextStyle(NotificationCompat.BigTextStyle style) {
		bigTextStyle = style;
	}

	public static int getSmallIconResourceId() {
		return smallIconResourceId;
	}

	public static void setSmallIconResourceId(int resourceId) {
		smallIconResourceId = resourceId;
	}

	public static Bitmap getLargeIconBitmap() {
		return largeIconBitmap;
	}

	public static void setBigIconResourceId(Bitmap bitmap) {
		largeIconBitmap = bitmap;
	}

	public static long getIdFromPayload() {
		return idFromPayload;
	}

	public static void setIdFromPayload(long id) {
		idFromPayload = id;
	}

	/** Fields the host adds to the device's registration; they are also kept in the settings. */
	public static Map<String, Object> getAdditionalRegistrationFields() {
		return additionalRegistrationFields;
	}

	// Time in app: T0 is when the app came to the foreground, T1 when it left.

	public static void getOldTimeInApp() {
		mOldTimeInAppT0 = getSharedPreferences().getLong("timeInAppT0", 0);
	}

	public static void setTimeInAppT0() {
		mOldTimeInAppT1 = System.currentTimeMillis();
		setConfiguration("timeInAppT0", mOldTimeInAppT1);
	}

	// Resources and screens

	public static boolean getLayoutIds() {
		return ResourceUtils.getLayoutIds();
	}

	public static Integer getResourceId(String key) {
		return ResourceUtils.getResourceId(key);
	}

	public static int getInboxListItemView() {
		return getResourceId("inbox_list_item_view");
	}

	public static String getAppName() {
		return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
	}

	public static void createIconImageForNotification(RemoteViews remoteViews, String iconUrl, String suffix) {
		remoteViews.setImageViewBitmap(getResourceId("push_icon" + suffix), Utils.getImageBitmap(iconUrl));
	}

	/** Brings up the activity the host named for opened pushes, or else its default activity. */
	public static void openMelrerelDefinedActivity(Context context) {
		SharedPreferences pref = getSharedPreferences();
		String activity = pref.getString("mPushOpenActivity", pref.getString("mSetAppDefaultActivityClass", null));
		Intent intent = new Intent().setClassName(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
