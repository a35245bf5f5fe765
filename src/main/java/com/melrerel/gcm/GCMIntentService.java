/*
 * Handles GCM token results and incoming push messages for the Melrerel SDK. When a token arrives,
 * the code reads a registered flag from MelrerelManager's shared preferences, giving the manager
 * the application context first if those preferences are null. It then either sends the new token
 * as a client attribute or registers the device through registerOnSite. registerOnSite records the
 * registered state, turns on the push, inbox, badge and sound settings, marks the manager ready
 * and notifies the Setup observer. onError falls back to registering with an empty token.
 * onMessage reads settings and extras, builds the intent that opens an activity, and passes it to
 * one NotificationBuilder path chosen by the payload, the configured builder or style, and the API
 * level.
 */
package com.melrerel.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.melrerel.Melrerel;
import com.melrerel.MelrerelManager;
import com.melrerel.asyncs.Setup;
import com.melrerel.exceptions.MelrerelClientException;
import com.melrerel.push.notificationbuilder.NotificationBuilder;
import com.melrerel.utils.Utils;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Random;

import org.json.JSONObject;

/**
 * ****************************************************************************
 * Melrerel SDK - GCMIntentService Class - Handle GCM Messages Reception and Registration Results.
 * ****************************************************************************
 */
public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * GCM asks for sender ids through this method, and it returns a single id taken from
	 * MelrerelManager for this context.
	 */
	protected String[] getSenderIds(Context context) {
		return new String[] { MelrerelManager.getSenderId(context) };
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/* Register to GCM Service,Verify and Act upon Result */
	public void onRegistered(Context context, String registrationId) {
		// The flag is read a second time after setmContext because the manager can return null
		// preferences until it has a context; if they are still null, the flag stays false and the
		// registration branch runs.
		Utils.Debug("GCM onRegistered : " + registrationId);
		boolean isRegisteredOnMelrerel = false;

		try {
			if (MelrerelManager.getSharedPreferences() != null) {
				isRegisteredOnMelrerel = MelrerelManager.getSharedPreferences()
						.getBoolean("REGISTERED_ON_MELREREL", false);

			} else {
				MelrerelManager.setmContext(getApplicationContext());
				if (MelrerelManager.getSharedPreferences() != null) {
					isRegisteredOnMelrerel = MelrerelManager
							.getSharedPreferences().getBoolean(
									"REGISTERED_ON_MELREREL", false);

				}
			}

			// Cached and new tokens are compared without regard to case, and an empty cached value
			// always counts as a change. For example, a cached "" with a new "abc" sends "abc" as
			// the pushToken attribute.
			if (MelrerelManager.getSharedPreferences() != null
					&& isRegisteredOnMelrerel) {
				// Already registered: push the new GCM token to Melrerel unless it
				// matches the cached one
				String oldPushTokenValue = MelrerelManager.getSharedPreferences()
						.getString("registration_values_pt", "");

				Utils.Log("Push Token Value : " + oldPushTokenValue);

				if (!oldPushTokenValue.equalsIgnoreCase("")
						&& oldPushTokenValue.equalsIgnoreCase(registrationId)) {
					Utils.Log("App is Registered with Melrerel With an Updated Push Token");
				} else {
					Utils.Log("App is Registered with Melrerel, Got Push Token from GCM, Updating Push Token Value");

					try {
						JSONObject json = new JSONObject();
						json.put("pushToken", registrationId);
						// A failure to update the attribute is only logged; this class never
						// writes "registration_values_pt".
						MelrerelManager.getClient().setAttributesJSON(json);
					} catch (Exception e) {
						Utils.Error("Melrerel Failed Updating Push Token Value : "
								+ e.getMessage());
						Utils.DebugException(e);
					}
				}

			} else if (MelrerelManager.getSharedPreferences() == null
					|| !isRegisteredOnMelrerel) {
				// The else-if condition is the exact negation of the first one, so this branch
				// runs whenever the update branch does not.
				Utils.Log("App never Registered with Melrerel, Got Push Token from GCM, Starting Registration");
				// Register to Melrerel Service
				registerOnSite(registrationId);
			}

		} catch (Exception e) {
			// Exceptions from registerOnSite or from reading preferences end up here; they are
			// logged and nothing is retried.
			Utils.Error("Melrerel Registration Exception : " + e.getMessage());
			Utils.DebugException(e);
		}
	}

	/**
	 * Registers the token through the client's registerDevice_V3 and acts on its boolean result.
	 * onError calls it with an empty string to register without push.
	 */
	private void registerOnSite(String gcmId)
			throws MelrerelClientException {

		if (MelrerelManager.getClient().registerDevice_V3(gcmId)) {

			Utils.Debug("GCM registerOnSite Success");

			// Setting this flag makes later onRegistered calls take the token-update branch
			// instead of registering again.
			MelrerelManager.setConfiguration("REGISTERED_ON_MELREREL",
					true);

			// Enable the default features once registration succeeds
			MelrerelManager.setConfiguration( "pushEnabled",
							true);
			MelrerelManager.setConfiguration(
					"inboxEnabled", true);
			MelrerelManager.setConfiguration( "badgeEnabled",
							true);
			MelrerelManager.setConfiguration(
					"soundEnabled", true);
			// The ready flag is set only after every setting is written, and the observer is told
			// only after that.
			MelrerelManager.setReady(true);
			if (Setup.getInstance().getmObserver() != null) {
				Utils.Log("Calling onRegistrationCompleted() from Melrerel Observer");
				Setup.getInstance()
						.getmObserver().onRegistrationCompleted();
			} else {
				Utils.Log("Melrerel Observer Missing");
			}

		} else {

			Utils.Error("GCM registerOnSite Failed");
			// On failure only the ready flag changes, and the stored settings stay as they were.
			MelrerelManager.setReady(false);
			Utils.Error("Melrerel Registration Failed,Not ready for API requests");
		}
	}

	/*
	 * When GCM Send Unregister Call the Application When Melrerel Service call
	 * the App to Unregister
	 */
	public void onUnregistered(Context context, String registrationId) {
		Utils.Log("GCM Unregistered : " + registrationId);

		// Melrerel Doesn't use something here at the moment
	}

	/* On GCM Reception Error */
	public void onError(Context context, String errorId) {
		// Uses the same flag lookup as onRegistered, including setting the context when
		// preferences are null.
		boolean isRegisteredOnMelrerel = false;

		Utils.Error("Melrerel Got the following GCM error : " + errorId);

		try {
			if (MelrerelManager.getSharedPreferences() != null) {
				isRegisteredOnMelrerel = MelrerelManager.getSharedPreferences()
						.getBoolean("REGISTERED_ON_MELREREL", false);

			} else {
				MelrerelManager.setmContext(getApplicationContext());
				if (MelrerelManager.getSharedPreferences() != null) {
					isRegisteredOnMelrerel = MelrerelManager
							.getSharedPreferences().getBoolean(
									"REGISTERED_ON_MELREREL", false);

				}
			}

			// Registration without a token happens only when preferences are available and the
			// device is not yet registered. The else branch covers both an already registered
			// device and preferences that could not be loaded.
			if (!isRegisteredOnMelrerel
					&& MelrerelManager.getSharedPreferences() != null) {
				registerOnSite("");
				// This message is logged after registerOnSite returns, whatever the result of
				// registerDevice_V3; registerOnSite logs a failure itself.
				Utils.Error("Melrerel Failed to get from GCM a token,Registration without Push Token took place");

			} else {
				Utils.Error("Melrerel Failed to get from GCM a token,Registration without Push Token Failed");
			}
		} catch (Exception e) {
			Utils.Error("Melrerel Registration GCM onError() Exception : "
					+ e.getMessage());
			Utils.DebugException(e);
		}
	}

	/* In Case a Message Received from GCM Create Intent and Post a Notification */
	public void onMessage(Context context, Intent intent) {

		Bundle intentExtras = intent.getExtras();
		// The context is set before anything else so that MelrerelManager.getSharedPreferences can
		// be used further down.
		MelrerelManager.setmContext(context);

		try {

			// Settings here come from the "melrerel_pref" file. The push-open activity falls back
			// to the default activity class when it is not set.
			SharedPreferences pref = getApplicationContext().getSharedPreferences("melrerel_pref",
					MODE_PRIVATE);
			String mSetAppSDKKey = pref.getString("mSetAppSDKKey", null);
			String mSetAppDefaultActivityClass = pref.getString("mSetAppDefaultActivityClass", null);
			String mPushOpenActivityClass = pref.getString("mPushOpenActivity", mSetAppDefaultActivityClass);
			MelrerelManager.isAirVersion = pref.getBoolean("isAirVersion", false);

			Log.i("mSetAppSDKKey", "" + mSetAppSDKKey);
			
			if (intentExtras != null) {

				Utils.Debug("onMessage Extra Bundle : "
						+ intentExtras.toString());
				String strMsg = intentExtras.getString("alert");
				String strSounds = intentExtras.getString("sound");
				// Sound is muted by clearing the sound name when soundEnabled is false; the
				// default is true.
				if(MelrerelManager.getSharedPreferences().getBoolean("soundEnabled",true)==false)
					strSounds="";
				long msgId = 0;
				String extraString = null;
				boolean isRichPushMessage = false;
				boolean bHaveMessage = false;

				// An "apbcd" key marks a rich message. bHaveMessage becomes true even when the id
				// cannot be parsed, and in that case isRichPushMessage stays false and msgId stays
				// 0.
				if (intentExtras.containsKey("apbcd")) {
					try {
						extraString = intentExtras.getString("apbcd");
						msgId = Long.parseLong(extraString);
						isRichPushMessage = true;
						Utils.Log("MessageID:" + extraString
								+ " isRichMsg=" + isRichPushMessage);
					} catch (NumberFormatException e) {
						Utils.Error("onMessage error: cannot parse message id="
								+ extraString);
						Utils.DebugException(e);
					} catch (Exception e) {
						Utils.DebugException(e);
					}
					bHaveMessage = true;
				} else if (intentExtras.containsKey("p")) {

					try {
						extraString = intentExtras.getString("p");
						// The raw "p" value is stored before it is parsed, so it is stored even
						// when it is not numeric.
						MelrerelManager.setConfiguration("p_from_killed", extraString);
						msgId = Long.parseLong(extraString);
						isRichPushMessage = false;

					} catch (NumberFormatException e) {
						Utils.Error("onMessage error: cannot parse message p= "
								+ extraString);
						Utils.DebugException(e);
					} catch (Exception e) {
						Utils.DebugException(e);
					}
				}
				// A zero id is replaced by a random int, which may be negative. For example, a
				// payload with neither "apbcd" nor "p" gets a random messageId.
				if(msgId==0)
					msgId = new Random().nextInt();

				String richMsg = null;
				// optional description text, with dynamic text resolved
				if(intentExtras.containsKey("push_description")){
					richMsg = (intentExtras.containsKey("push_description")) ? 
							Utils.checkForDynamicText(intentExtras.getString("push_description")) : null;
				}
				// collapse_key only triggers a warning and does not change the id or the routing.
				boolean collapseKey =(intentExtras.containsKey("collapse_key"));
				if(collapseKey){
					if(intentExtras.getString("collapse_key").equalsIgnoreCase("do_not_collapse"))
						Utils.Warn("field collapse_key does not contain messageId, SDK will extract it from payload  -p/apbcd- field");
				}

				// The title defaults to the application name unless the payload supplies
				// push_title.
				String title =  MelrerelManager.getAppName();
				if(intentExtras.containsKey("push_title")){
					title = intentExtras.getString("push_title");
				}

				Utils.Debug("title :" + title);

				Intent notificationIntent = new Intent();

				String activityClassName = mPushOpenActivityClass;

				// Rich messages open the InboxMessage activity when the inbox is enabled
				Boolean isInboxEnabled = MelrerelManager.getSharedPreferences().getBoolean("inboxEnabled",false);
				Boolean customInboxEnabled = Melrerel.isCustomInboxEnabled();
				// The inbox activity is used only for rich messages when inboxEnabled is true
				// (default false); otherwise the push-open activity from preferences is used.
				if (isRichPushMessage && isInboxEnabled) {
					activityClassName = "com.melrerel.activities.InboxMessage";
					notificationIntent.putExtra("fromCustomInbox",customInboxEnabled);
				}

				// Set intent
				notificationIntent.setClassName(context, activityClassName);
				// NEW_TASK lets a non-activity context start the activity, and SINGLE_TOP with
				// CLEAR_TOP reuses an existing instance at the top of the stack.
				notificationIntent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// Every payload extra is copied first, so the messageId and hasMessage values put
				// next replace any payload keys with the same names.
				notificationIntent.putExtras(intentExtras);
				notificationIntent.putExtra("messageId", msgId);
				notificationIntent.putExtra("hasMessage", bHaveMessage);
				Log.i("", "GCM: got new message:" + msgId + ", message="
						+ strMsg);
				Log.i("", "GCM: notification class name:" + activityClassName);
				Log.i("", "GCM: has message ? " + bHaveMessage);
				// A payload that carries "apx_rp" goes straight to SendCustomNotification with an
				// empty suffix at every API level.
				if(intentExtras.containsKey("apx_rp")){
					NotificationBuilder.SendCustomNotification(msgId, title, richMsg, strMsg, strSounds,
							notificationIntent,"");
				} else{
					//custom notification
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
						// On API 16 and above the order is: a full custom builder if one is set,
						// then a Melrerel style other than none, then the default template.
						Utils.Debug("Android Version JELLY_BEAN or Above");
						try {
							//If there's a complete custom template
							if(MelrerelManager.getCustomPushBuilder()!=null){
								Utils.Debug("Calling BuildAndSendFullCustomNotification ");
								NotificationBuilder.BuildAndSendFullCustomNotification(msgId, title, richMsg, strMsg, strSounds,
										notificationIntent);
							}//If we use one of Melrerel's templates
							else if(MelrerelManager.getPushStyle()!=NotificationBuilder.getStyleNone()){
								Utils.Debug("Calling SendStyledNotification ");
								NotificationBuilder.SendStyledNotification(msgId, title, richMsg, strMsg, strSounds,
										notificationIntent,MelrerelManager.getPushStyle());
							}//It's the default template
							else {
								Utils.Debug("Calling SendCustomNotification ");
								final int NumLines=2;
								// The default template is JSON whose subject is the app name at
								// size 20, whose body is the description, and which shows 2 lines.
								// It is attached as the "apx_rp" extra, and the subject ignores
								// any push_title.
								JSONObject jsonRichPushMsg 				= new JSONObject();
								JSONObject jsonRichPushMsg_Subject 		= new JSONObject();
								JSONObject jsonRichPushMsg_Body 		= new JSONObject();
								jsonRichPushMsg_Subject.put("text" , MelrerelManager.getAppName()); // set the title
								jsonRichPushMsg_Subject.put("size" , 20);		// and its size
								jsonRichPushMsg_Body.put("text" ,  richMsg);	// set the text
								jsonRichPushMsg.put("Subject" , jsonRichPushMsg_Subject);
								jsonRichPushMsg.put("Desc" , jsonRichPushMsg_Body);
								jsonRichPushMsg.put("noLines" , NumLines);		// number of lines to show
								notificationIntent.putExtra("apx_rp", jsonRichPushMsg.toString());
								String suffix = "";
								// From API 21 onward the template is given the "_white" suffix.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
									suffix = "_white";
								}
								NotificationBuilder.SendCustomNotification(msgId, title, richMsg, strMsg, strSounds,
										notificationIntent,suffix);
							}
						}
						catch (Exception e) {
							// An exception in any of the three API 16+ paths falls back to a plain
							// notification with the same arguments.
							Utils.Error("Error building CustomNotification, Publishing regular Notification");
							NotificationBuilder.SendNotification(msgId, title, richMsg, strMsg, strSounds,
									notificationIntent);
						}
					} else
					{
						// This branch is reached only below API 16.
						Utils.Debug("Android Version Lower than JELLY_BEAN , or Lollipop and Above");
						NotificationBuilder.SendNotification(msgId, title, richMsg, strMsg, strSounds,
								notificationIntent);
					}
				}
			}
		} catch (Exception ex) {
			// Any other exception while handling the message is logged and not rethrown.
			Utils.Error("Melrerel GCM onMessage Exception : " + ex.getMessage());
			Utils.DebugException(ex);
		}
	}
}
