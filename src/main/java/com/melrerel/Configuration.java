/*
 * Holds process-wide SDK settings in static fields with getters and setters, and loads server-side
 * settings: getServerConfiguration_V3 fetches a JSON object through MelrerelManager.getClient,
 * reads eleven values and stores each through MelrerelManager.setConfiguration. The string
 * constants name both JSON keys in the server reply and keys for stored settings; several pairs
 * share a value, such as APP_ID and APP_ID_V3 ("id"). Static state is shared by all callers, so
 * the last setter call wins.
 */
package com.melrerel;

import com.melrerel.exceptions.MelrerelClientException;
import com.melrerel.utils.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MelrerelManager configuration.
 * Sets the configuration values after getting them from the server configuration.
 */
public abstract class Configuration {

	protected static String AppVersion;

	private static String AppDefaultActivityClass;
	
	private static String AppSDKKey;
	private static String AppSecretKey;
	
	/**
	 * Defaults to true, so GetAppNoInbox returns false until a setter changes it.
	 */
	private static boolean MelrerelInboxEnable = true;

	public static String pushOpenActivity = null;

	public static String AppClientVersion = null;


	/**
	 * Default of 1000 returned by GetAppInboxMessageTimeout; this class has no setter for it, so
	 * only subclasses or this package can change it.
	 */
	protected static long AppInboxMessageTimeout = 1000;

	public static long GetAppInboxMessageTimeout() {
		return AppInboxMessageTimeout;
	}
	
	public static String GetAppSDKKey() {
		return AppSDKKey;
	}
	
	public static String GetAppSecretKey() {
		return AppSecretKey;
	}
	
	/**
	 * Trims surrounding whitespace, so " abc " is stored as "abc"; a null argument is only logged
	 * and the previous key is kept. SetAppSecretKey follows the same rule.
	 */
	public static void SetAppSDKKey(String AppSDKKey) {
		
		if (AppSDKKey != null) {
			Configuration.AppSDKKey = AppSDKKey.trim();
		}
		else {
			Utils.Log("Invalid SetAppSDKKey");
		}
	}
	public static void SetAppSecretKey(String AppSecretKey) {
		if (AppSecretKey != null) {
			Configuration.AppSecretKey = AppSecretKey.trim();
		}
		else {
			Utils.Log("Invalid SetAppSecretKey");
		}
	}
	
	
	public static String GetAppVersion() {
		return AppVersion;
	}
	
	public static String GetAppDefaultActivityClass() {
		return AppDefaultActivityClass;
	}
	
	public static void SetAppDefaultActivityClass(String AppDefaultActivityClassName) {
		AppDefaultActivityClass = AppDefaultActivityClassName;
	}
	
	// inverse of the inbox-enable flag
	public static boolean GetAppNoInbox() {
		return !MelrerelInboxEnable;
	}

	/**
	 * Stores the negation, so SetAppNoInbox(true) makes GetMelrerelInboxEnable return false; both
	 * pairs of accessors read one flag.
	 */
	public static void SetAppNoInbox(boolean AppNoInbox) {
		SetMelrerelInboxEnable(!AppNoInbox);
	}

	public static boolean GetMelrerelInboxEnable() {
		return MelrerelInboxEnable;
	}

	public static void SetMelrerelInboxEnable(boolean set) {
		Configuration.MelrerelInboxEnable = set;
	}
	
	
	public static final String RTL_V3 = "RTL";
	public static final String SOUND_ENABLED_V3 = "sound";
	public static final String VIBRATE_ENABLED_V3 = "vibrate";
	public static final String PUSH_ENABLED_V3 = "push";
	public static final String FEEDBACK_ENABLED_V3 = "feedback";
	public static final String APP_ID_V3 = "id";
	public static final String MORE_APPS_ENABLED_V3 = "moreApps";
	public static final String LINK_SQS = "sqs_link";
	public static final String PASS_SQS = "key";
	public static final String USER_SQS = "secret";
	public static final String SPALSH = "splash";
	public static final String UDIDHASHED = "UDIDHashed";
	public static final String CUSTOM_INBOX = "customInbox";

	public static final String COUNTRY_CODE = "countryCode";

	public static final String COPPA_ENABLE = "coppa";
	public static final String COPPA_LINK = "coppa_link";
	public static final String API_DISPLAY_LAST = "display_last";
	public static final String RTL = "RTL"; // the same also saved as RTL_V3
	public static final String PROJECT_ID = "google_pid";
	// related to Melrerel Inbox 
	public static final String NOTIFICATION_QUEUE_LIST = "notification_list";
	//coppa related
	public static final String COPPA_SHOWN = "coppa_shown";
	//current params
	public static final String MAILBOX_TITLE = "mailboxTitle";
	public static final String MAILBOX_TITLE_V3 = "mailboxTitle";
	public static final String SOUND_ENABLED = "soundEnabled";
	public static final String VIBRATE_ENABLED = "vibrateEnabled";
	public static final String PUSH_ENABLED = "pushEnabled";
	public static final String FEEDBACK_ENABLED = "feedback";
	public static final String APP_ID = "id";
	public static final String MORE_APPS_ENABLED = "moreApps";
	public static final String HAS_INBOX_V3 = "inbox";
	public static final String API_URL = "api_link";
	public static final String API_URL_PREFIX = "url_prefix";
	public static final String POWERED_LINK_V3 = "powered";

	public static final String DEFAULT_VALUES = "default_values";
	// other
	public static final String IS_DELETED = "deleted";
	public static final String UNIX_TIME = "unix_time";
	public static final String TIMEOUT = "timeout";
	public static final String UUID = "uuid";
	public static final String SLEEP = "sleep";
	public static final String DELETED_MSGS = "del_messages";
	public static final String LAST_CHECKED = "last_checked";
	

	/**
	 * Returns true only when the server reply is non-null and every key is present; the client's
	 * MelrerelClientException passes on to the caller. It is an instance method although it writes
	 * shared settings.
	 */
	public boolean getServerConfiguration_V3() throws MelrerelClientException 
	{
		boolean result = false;
	
		try {
			JSONObject serverConfiguration = MelrerelManager.getClient().getApplicationConfiguration_V3();
						
			// A null reply returns false without touching stored settings.
			if (serverConfiguration != null) {

				// All values are read before anything is stored, so a missing key, or a value
				// getLong cannot convert, throws JSONException here and leaves earlier settings
				// unchanged rather than half-updated.
				Long appId = serverConfiguration.getLong(APP_ID_V3);
				String mailboxTitle = serverConfiguration.getString(MAILBOX_TITLE_V3);
				String rtl = serverConfiguration.getString(RTL_V3);
				String moreAppsEnabled = serverConfiguration.getString(MORE_APPS_ENABLED_V3);
				String feedbackEnabled = serverConfiguration.getString(FEEDBACK_ENABLED_V3);
				String hasInboxFlag = serverConfiguration.getString(HAS_INBOX_V3);
				String poweredByLink = serverConfiguration.getString(POWERED_LINK_V3);
				String projectId = serverConfiguration.getString(PROJECT_ID);
				String apiLink = serverConfiguration.getString(API_URL);
				String apiLinkPrefix = serverConfiguration.getString(API_URL_PREFIX);
				Long display_last_notifications = serverConfiguration.getLong(API_DISPLAY_LAST);							
				

				MelrerelManager.setConfiguration(APP_ID, appId);
				
				MelrerelManager.setConfiguration(MAILBOX_TITLE, mailboxTitle);
				// parseBoolean gives true only for "true" in any letter case, so "TRUE" stores
				// true while "1" or "yes" stores false; the feedback value below uses
				// Boolean.valueOf on the same string, which behaves identically.
				MelrerelManager.setConfiguration(RTL, Boolean.parseBoolean(rtl));			
				MelrerelManager.setConfiguration(MORE_APPS_ENABLED, Boolean.parseBoolean(moreAppsEnabled));
				MelrerelManager.setConfiguration(FEEDBACK_ENABLED, Boolean.valueOf(""+feedbackEnabled));				
				MelrerelManager.setConfiguration(HAS_INBOX_V3, Boolean.parseBoolean(hasInboxFlag));
				MelrerelManager.setConfiguration(POWERED_LINK_V3, poweredByLink);
				MelrerelManager.setConfiguration(PROJECT_ID, projectId);
				MelrerelManager.setConfiguration(API_URL, apiLink);
				MelrerelManager.setConfiguration(API_URL_PREFIX, apiLinkPrefix);
				MelrerelManager.setConfiguration(API_DISPLAY_LAST, display_last_notifications);
				
				
				
				result = true;
				
				// Milliseconds since the epoch, stored only after a complete update so readers can
				// tell when the values were last refreshed.
				long refreshTime = new Date().getTime();
				MelrerelManager.setConfiguration("configuration_values_timestamp", refreshTime);
			}
			else {
				return result;
			}
		}
		catch (JSONException e) {
			// Swallows the parse error so callers see false and keep whatever settings were stored
			// before.
			Utils.Debug("getServerConfiguration error - using default values");
			Utils.DebugException(e);
		}
		
		return result;

	}
	
	/**
	 * Converts the number to text, e.g. 42 becomes "42"; it writes the static AppVersion even
	 * though it is an instance method.
	 */
	public void setAppVersion(int appVersionNum) {
		AppVersion = String.valueOf(appVersionNum);
	}
	
	public static void setAppClientVersion(String appVersion) {
		AppClientVersion = appVersion;
	}
	
	public static String getAppClientVersion() {
		return AppClientVersion;
	}
	
	public static String getPushOpenActivity() 
	{
		return pushOpenActivity;
	}
	
	/**
	 * Stores a class name that getPushOpenActivity returns as is; null is accepted.
	 */
	public static void setPushOpenActivity(String className) 
	{
		pushOpenActivity = className;
	}
	
}
