/*
 * Builds JSON requests for a remote device service, sends each through call_V3 inherited from
 * JSONServerClient, and interprets the replies. Most requests have the shape {"key": device id,
 * "actions": {action name: arguments}}. Every reply passes through checkResponse_V3, which accepts
 * it only when metadata.error is false; methods then read from the reply's payload object.
 * Configuration, registration baselines, quiet times and opt-out flags are written through
 * MelrerelManager.setConfiguration and read back from shared preferences by later calls, so
 * registration values feed checkChangedParams during activation reports. The _SQS and other non-V3
 * wrappers build a params object that only feeds the debug log, then delegate to the V3 calls, and
 * reportDevicePushOpenFromButton moves one report onto an AsyncTask.
 */
package com.melrerel.connection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.melrerel.Melrerel;
import com.melrerel.MelrerelManager;
import com.melrerel.inbox.Message;
import com.melrerel.push.notificationqueue.NotificationPriorityQueue;
import com.melrerel.utils.Utils;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class MelrerelClient extends JSONServerClient {

	/**
	 * Passes itself to Melrerel.setClient as soon as it is constructed, before any request method
	 * can run.
	 */
	public MelrerelClient() {
		super();
		Melrerel.setClient(this);
	}

	public void setAmazon(String key, String pass) {
	}

	// HELPER
	public ArrayList<Object> toArray(JSONArray pArray) {
		// Copies the array element by element; an element whose get throws is logged and skipped,
		// and a null array gives an empty list rather than null.
		ArrayList<Object> array = new ArrayList<Object>();
		if (pArray != null) {
			int Len = pArray.length();
			for (int i = 0; i < Len; i++) {
				try {
					array.add(pArray.get(i));
				} catch (JSONException e) {
					Utils.DebugException(e);
				}
			}

			return array;
		} else {
			return array;
		}
	}


	/**
	 * Returns the raw value under "result", or null when the response is null or has no such key.
	 */
	private Object getResult(JSONObject response) {
		Object result = null;
		if (response != null && response.has("result")) {
			try {
				result = response.get("result");
			} catch (JSONException e) {
				Utils.Debug("Response error: response made JSONException, might not exist");
				Utils.DebugException(e);
			}
		}

		return result;
	}

	/**
	 * Gives the result only when it is a String; numbers, booleans, arrays and objects all come
	 * back as null.
	 */
	public String getStringResult(JSONObject response) {
		String result = null;
		Object resultObject;

		resultObject = getResult(response);
		if (resultObject != null && resultObject instanceof String) {
			result = (String) resultObject;
		}

		return result;
	}

	public boolean getBooleanResult(JSONObject response) {
		boolean result = false;
		if (response != null) {
			// String.valueOf turns a missing result into the text "null", which parseBoolean maps
			// to false; parseBoolean ignores case, so a boolean true or the string "TRUE" gives
			// true and anything else gives false.
			result = Boolean.parseBoolean(String.valueOf(getResult(response)));
		}

		return result;
	}

	/**
	 * Accepts either an array or a single string under "result". From an array only non-empty
	 * strings are kept, so ["a", "", 3, "b"] yields [a, b]; a single non-empty string becomes a
	 * one-element list. Any other type or a missing result gives an empty list, never null.
	 */
	public ArrayList<String> getArrayResult(JSONObject response) {
		ArrayList<String> result = new ArrayList<String>();
		Object resultObject;

		resultObject = getResult(response);
		if (resultObject != null) {
			if (resultObject instanceof JSONArray) {
				JSONArray values = (JSONArray) resultObject;
				for (Object obj : toArray(values)) {
					if (obj instanceof String) {
						String value = (String) obj;
						if (value.length() > 0) {
							result.add(value);
						}
					}
				}
			} else if (resultObject instanceof String) {
				String value = (String) resultObject;
				if (value.length() > 0) {
					result.add((String) resultObject);
				}
			} else {
				Utils.Debug("Result error: result is neither array nor string");
			}
		}
		return result;
	}

	/**
	 * Unlike getArrayResult, keeps one entry per array index: an element whose getString throws is
	 * stored as an empty string, so positions stay aligned with the response array.
	 */
	public ArrayList<String> getArrayResult_V3(JSONArray response) {
		ArrayList<String> result = new ArrayList<String>();

		if (response != null) {
			for (int i = 0; i < response.length(); i++) {
				try {

					result.add(response.getString(i));
				} catch (JSONException excE) {
					result.add("");
				}
			}
		}

		return result;
	}

	/**
	 * Only the "inc" action builds a request; any other action returns false without a server
	 * call. Only the first attribute name is used, so ("inc", [level], 2) sends {"key": device id,
	 * "actions": {"inc": {"level": 2}}}. The result is true only when checkResponse_V3 accepts the
	 * reply.
	 */
	public boolean assignAttribute_V3(String action, ArrayList<String> attributes, Object value) {
		boolean result = false;
		if (action == null) {
			Utils.Log("assignAttribute_V3: null action");
		} else {
			if (action.equals("inc")) {
				JSONObject atts = new JSONObject();
				JSONObject params = new JSONObject();
				try {
					params.put("key", MelrerelManager.getDeviceID());
					JSONObject jsonKeyValue = new JSONObject();
					// The list must hold at least one name; an empty list throws
					// IndexOutOfBoundsException, which leaves the method because only
					// JSONException is caught here.
					jsonKeyValue.put(attributes.get(0), value);
					atts.put(action, jsonKeyValue);
					params.put("actions", atts);
					Utils.Debug("action = " + params.toString());

					JSONObject response = call_V3(params);

					result = checkResponse_V3(response);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return result;
	}

	/**
	 * Same request as the Object overload, except that here atts is the outer body and params the
	 * actions object. A primitive int argument, as from increaseNumProductPurchased_V3, widens to
	 * float and binds to this overload rather than boxing to the Object one.
	 */
	public boolean assignAttribute_V3(String action, ArrayList<String> attributes, float value) {
		boolean result = false;
		if (action == null) {
			Utils.Log("assignAttribute_V3: null action");
		} else {

			if (action.equals("inc")) {
				JSONObject params = new JSONObject();
				JSONObject atts = new JSONObject();

				try {

					atts.put("key", MelrerelManager.getDeviceID());

					JSONObject jsonKeyValue = new JSONObject();
					jsonKeyValue.put(attributes.get(0), value);
					params.put(action, jsonKeyValue);
					atts.put("actions", params);
					Utils.Debug("action = " + atts.toString());

					JSONObject response = call_V3(atts);

					result = checkResponse_V3(response);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

		return result;
	}

	/**
	 * Fetches the app configuration and default values, stores each field, and returns the whole
	 * payload, or null when the call fails, is rejected or any mandatory field is missing.
	 */
	public JSONObject getApplicationConfiguration_V3() throws JSONException {

		Utils.Debug("getApplicationConfiguration_V3 -> Called");
		SharedPreferences shared = MelrerelManager.getSharedPreferences();
		JSONObject actions_mapping = null;
		String UDID_V3 = shared.getString("uuid", null);

		// Creates and stores a random uuid on first use; prepareRegisterDevice_V3 repeats the same
		// generate-if-absent step, so whichever runs first fixes the value.
		if (UDID_V3 == null) {
			UDID_V3 = UUID.randomUUID().toString();

			MelrerelManager.setConfiguration("uuid", UDID_V3);
		} else {
			UDID_V3 = shared.getString("uuid", null);
		}

		Utils.Debug("getApplicationConfiguration_V3 -> Creating AppConfig and Splash Definitions");

		// Requests both payload sections, app_conf and default_values, in one round trip.
		JSONObject params = new JSONObject();
		params.put("app_conf", "");
		params.put("default_values", "");

		JSONObject appConfParams = new JSONObject();
		appConfParams.put("key", MelrerelManager.getDeviceID());
		appConfParams.put("actions", params);

		Utils.Debug("getApplicationConfiguration_V3 -> Request : " + appConfParams.toString());

		JSONObject response = call_V3(appConfParams);
		// A null response is only logged here; checkResponse_V3 then returns false, so control
		// reaches the bad-result branch and null is returned.
		if (response == null) {
			Utils.Error("response from Melrerel is Null, No AppConfig will be parsed from Melrerel Server");
			actions_mapping = null;
		}

		boolean result = checkResponse_V3(response);
		if (result) {
			try {
				// Every mandatory field below is read before anything is stored, so a missing key
				// throws JSONException into the outer catch and leaves stored configuration
				// untouched; only url_prefix and display_last have fallbacks.
				JSONObject payload = response.getJSONObject("payload");
				if (payload != null) {

					Utils.Debug("getApplicationConfiguration_V3 -> Server Rsponse Payload : " + payload.toString());
					JSONObject actionMappingResponse = payload.getJSONObject("app_conf");

					JSONObject serverConfDefaultValues = payload.getJSONObject("default_values");
					Utils.Debug("getApplicationConfiguration_V3 -> Server AppConfig : " + actionMappingResponse.toString());
					Utils.Debug("getApplicationConfiguration_V3 -> Server AppConfig DefaultValues : "
							+ serverConfDefaultValues.toString());

					String apiLink = actionMappingResponse.getString("api_link");
					String secured_modifier;
					try {
						// A missing url_prefix falls back to MelrerelManager.getPrefixSecure()
						// instead of failing the whole configuration.
						secured_modifier = actionMappingResponse.getString("url_prefix");
					} catch (Exception e) {
						secured_modifier = MelrerelManager.getPrefixSecure();
					}

					Long app_id = actionMappingResponse.getLong("id");
					String mailboxTitle = actionMappingResponse.getString("mailboxTitle");

					String rtl = actionMappingResponse.getString("RTL");
					String moreApps = actionMappingResponse.getString("moreApps");
					String feedback = actionMappingResponse.getString("feedback");

					// appDeleted becomes "true" only when api_link is empty; it is stored as a
					// string, not a boolean.
					String appDeleted = "false";
					try {
						if (apiLink.equalsIgnoreCase("") || apiLink == null) {
							appDeleted = "true";
						}
						Utils.Debug("appDeleted Flag = " + appDeleted);
					} catch (Exception e) {
						Utils.Debug("appDeleted Flag Missing , False Set");
						appDeleted = "false";
					}

					// FLAGS ARRIVE AS NUMBERS, MAP THEM TO BOOLEAN STRINGS
					if (feedback.startsWith("1")) {
						feedback = "true";
					} else {
						feedback = "false";
					}
					// As with feedback, only the first character is tested, so "1" and "12" both
					// map to "true" and every other value to "false".
					if (moreApps.startsWith("1")) {
						moreApps = "true";
					} else {
						moreApps = "false";
					}
					String hasInbox = actionMappingResponse.getString("inbox");
					String powered = actionMappingResponse.getString("powered");
					String google_pid = actionMappingResponse.getString("google_pid");

					// A non-numeric project number only produces warnings; it is still stored
					// below.
					if (!TextUtils.isDigitsOnly(google_pid)) {
						Utils.Warn("Google Project Number is probably wrong, contains non-digit chars.");
						Utils.Warn("This might cause GCM rejecting the token request.");
						Utils.Warn("Check Melrerel Dashboard App Settings and Verify against your Google Account.");
					}
					String secret = "";
					String key = "";
					String sqs_link = "";

					String sleep = actionMappingResponse.getString("sleep");
					String timeout = actionMappingResponse.getString("timeout");

					String coppa = actionMappingResponse.getString("coppa");
					String customInbox = actionMappingResponse.getString("customInbox");
					String UDIDHashed = actionMappingResponse.getString("UDIDHashed");

					String coppa_link = "";
					// coppa_link is read, and therefore required, only when the coppa value does
					// not end in "0"; with "0" it stays empty and the popup branch is skipped.
					if (!coppa.endsWith("0")) {
						coppa_link = actionMappingResponse.getString("coppa_link");
					}

					if (!coppa_link.equalsIgnoreCase("")) {
						// The popup is requested only while getCoppaShown() returns 0; this method
						// writes 0 to coppa_shown and never a shown marker.
						int isCoppaShown = MelrerelManager.getCoppaShown();
						if (isCoppaShown == 0) {
							Utils.Debug("CoPPA Never Shown");
							MelrerelManager.setConfiguration("coppa_shown", 0);
							// SHOW COPPA POPUP

							Melrerel.showCoppa("com.melrerel.activities.InboxMessage", coppa_link);
						} else {
							Utils.Debug("CoPPA Already Shown");
						}

					} else {
						Utils.Debug("CoPPA Not Applicable");
					}

					MelrerelManager.setConfiguration("id", app_id);
					MelrerelManager.setConfiguration("mailboxTitle", mailboxTitle);

					// RTL is off only for exactly "0", ignoring case; any other value such as "00"
					// turns it on, unlike the startsWith("1") rule used for the other flags.
					if (rtl.equalsIgnoreCase("0")) {
						MelrerelManager.setConfiguration("RTL", false);
					} else {
						MelrerelManager.setConfiguration("RTL", true);
					}

					MelrerelManager.setConfiguration("moreApps", Boolean.parseBoolean(moreApps));
					MelrerelManager.setConfiguration("feedback", Boolean.valueOf(feedback));
					// The inbox flag is stored as a boolean taken from the leading character, so
					// "1" gives true and "0" gives false.
					MelrerelManager.setConfiguration("inbox", hasInbox.startsWith("1"));
					MelrerelManager.setConfiguration("powered", powered);
					MelrerelManager.setConfiguration("google_pid", google_pid);

					MelrerelManager.setConfiguration("secret", secret);
					MelrerelManager.setConfiguration("key", key);
					MelrerelManager.setConfiguration("sqs_link", sqs_link);

					MelrerelManager.setConfiguration("sleep", sleep);
					MelrerelManager.setConfiguration("timeout", timeout);

					MelrerelManager.setConfiguration("coppa", coppa);
					MelrerelManager.setConfiguration("customInbox", customInbox);
					MelrerelManager.setConfiguration("UDIDHashed", UDIDHashed);
					MelrerelManager.setConfiguration("coppa_link", coppa_link);

					MelrerelManager.setConfiguration("deleted", appDeleted);

					MelrerelManager.setConfiguration("api_link", apiLink);
					MelrerelManager.setConfiguration("url_prefix", secured_modifier);

					// The default values are kept as serialized JSON text rather than as an
					// object.
					MelrerelManager.setConfiguration("default_values", serverConfDefaultValues.toString());

					try {
						// display_last is optional: a missing or non-numeric value stores -1
						// instead of aborting the configuration.
						Long numOfNotificationsToDisplay = actionMappingResponse.getLong("display_last");
						Utils.Debug("numOfNotificationsToDisplay = " + numOfNotificationsToDisplay);
						MelrerelManager.setConfiguration("display_last", numOfNotificationsToDisplay);

					} catch (Exception e) {
						Utils.Error("numOfNotificationsToDisplay Error, Goes to -1 = " + e.getMessage());
						MelrerelManager.setConfiguration("display_last", -1L);

					}

					Utils.Debug("getApplicationConfiguration_V3 serverConfiguration in Payload (getAppId_V3) : "
							+ MelrerelManager.getAppId_V3());

					Date date = new Date();

					// The timestamp is device time in milliseconds when the configuration was
					// stored.
					MelrerelManager.setConfiguration("configuration_values_timestamp", date.getTime());

					// The whole payload, holding both sections, is returned rather than only
					// app_conf.
					actions_mapping = payload;

				}

			} catch (JSONException e) {
				Utils.Debug("getApplicationConfiguration_V3 error: failed to retrieve payload");
				Utils.DebugException(e);
			}
		} else {
			Utils.Debug("getApplicationConfiguration_V3 error: bad result");
		}
		return actions_mapping;
	}

	/**
	 * Returns the list from getAttributes_V3 or null; the unchecked cast holds because
	 * getAttributes_V3 returns either an ArrayList of Strings or null.
	 */
	public ArrayList<String> getStringAttribute_V3(ArrayList<String> attributes) {
		ArrayList<String> result = null;
		Object res = getAttributes_V3(attributes);
		if (res != null && res instanceof ArrayList<?>) {
			result = (ArrayList<String>) res;
		}
		return result;
	}

	public JSONObject tag_V3(String action) {
		return tag_V3(action, null);
	}

	/**
	 * Builds one of three request shapes. No tags with action "app_tags" sends {app_tags: ""}; no
	 * tags with another action, such as "get", sends {get: ["tags"]}; with tags, such as ("add",
	 * [a, b]), sends {tags: {add: [a, b]}}. Returns the full response when checkResponse_V3
	 * accepts it, otherwise null.
	 */
	public JSONObject tag_V3(String action, ArrayList<String> tags) {
		JSONObject finalResult = null;

		JSONObject publicParams = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			publicParams.put("key", MelrerelManager.getDeviceID());

			if (tags == null) {
				Utils.Debug("Tags API: IF");

				if (action.equalsIgnoreCase("app_tags")) {
					params.put(action, "");
					publicParams.put("actions", params);
				} else {
					Utils.Debug("Tags API: NOT APP_TAGS");

					JSONArray arr = new JSONArray();
					arr.put("tags");
					params.put(action, arr);
					publicParams.put("actions", params);
				}

			} else {
				Utils.Debug("Tags API: Else");
				JSONArray tagsToSend = new JSONArray(tags);
				JSONObject tagsObj = new JSONObject();
				tagsObj.put(action, tagsToSend);
				params.put("tags", tagsObj);
				publicParams.put("actions", params);
			}

		} catch (JSONException jsonE) {
			Utils.Debug("Tags API: problem with creating request");
			Utils.DebugException(jsonE);
			return finalResult;
		}
		Utils.Debug("Tags API: creating request = " + publicParams.toString());

		JSONObject response = null;

		response = call_V3(publicParams);

		boolean result = checkResponse_V3(response);
		if (!result) {
			Utils.Debug("Tags API: error: result is null");
			response = null;
		}

		finalResult = response;
		return finalResult;
	}

	@SuppressLint("UseSparseArrays")
	public HashMap<Long, Message> getDeviceMessages_V3(String lastMessageID) throws JSONException {

		JSONObject requestParams = new JSONObject();
		JSONObject actionsParam = new JSONObject();
		JSONObject conditionParams = new JSONObject();

		conditionParams.put("last_id", lastMessageID);

		requestParams.put("key", MelrerelManager.getDeviceID());
		actionsParam.put("messages", conditionParams);
		requestParams.put("actions", actionsParam);

		Utils.Debug("getDeviceMessages_V3 Params: " + requestParams.toString());
		JSONObject response = call_V3(requestParams);

		Log.i("MelrerelClient: getDeviceMessages_V3  ", "" + response);

		HashMap<Long, Message> result = null;
		boolean success = checkResponse_V3(response);
		if (!success) {
			Utils.Debug("getDeviceMessages_V3 error: result is null");
		} else {
			Utils.Debug("getDeviceMessages_V3 msg: result is not null");
			try {
				result = new HashMap<Long, Message>();

				if (response.has("payload")) {
					JSONObject payload = null;
					payload = (JSONObject) response.get("payload");
					Object messages = payload.get("messages");

					if (messages instanceof JSONArray) {
						JSONArray messagesArr = (JSONArray) messages;
						Utils.Debug("getDeviceMessages_V3 messages array");
						if (messagesArr.length() == 0) {
							Utils.Debug("getDeviceMessages_V3 Empty messages array");
							result = null;
						} else {
							// Only the last element is compared with lastMessageID; the messages
							// before it are not examined for this check.
							JSONObject lastMessage = (JSONObject) messagesArr.get(messagesArr.length() - 1);
							Message lastMessageObject = Message.FromJson_V3(lastMessage);

							// lastMessageID counts as numeric only if Long.parseLong accepts it; a
							// non-numeric id skips the same-id check and loads the whole array.
							boolean isNumber = false;
							try {
								Long.parseLong(lastMessageID);
								isNumber = true;
							} catch (Exception e) {

							}

							if (isNumber) {
								long lastMsgIDLong = Long.parseLong(lastMessageID);
								// With lastMessageID "7", a last element of id 7 yields an empty
								// map, while any other last id loads the full array, including
								// messages with ids at or below 7.
								if (lastMessageObject.getId() == lastMsgIDLong) {
									Utils.Debug("getDeviceMessages_V3 Nothing new in messages array");

								} else {
									Utils.Debug("getDeviceMessages_V3 new messages in messages array");

									try {
										for (int i = 0; i < messagesArr.length(); i++) {
											JSONObject message = (JSONObject) messagesArr.get(i);
											Message m = Message.FromJson_V3(message);
											if (m != null) {
												Utils.Debug("getDeviceMessages_V3 putting into messages array");
												result.put(m.getId(), m);
											} else {
												Utils.Debug("getDeviceMessages_V3 nothing to put into messages array");
											}
										}
									} catch (JSONException e) {
										Utils.Debug("getDeviceMessages_V3 error: General JSONException : " + e.getMessage());
									}
								}
							} else {
								Utils.Debug("getDeviceMessages_V3 new messages in messages array");
								try {
									for (int i = 0; i < messagesArr.length(); i++) {
										JSONObject message = (JSONObject) messagesArr.get(i);
										Message m = Message.FromJson_V3(message);
										if (m != null) {
											Utils.Debug("getDeviceMessages_V3 putting into messages array");
											result.put(m.getId(), m);
										} else {
											Utils.Debug("getDeviceMessages_V3 nothing to put into messages array");
										}
									}
								} catch (JSONException e) {
									Utils.Debug("getDeviceMessages_V3 error: General JSONException : " + e.getMessage());
								}
							}
						}
					} else if (messages instanceof JSONObject) {
						JSONObject message = (JSONObject) messages;
						Utils.Debug("getDeviceMessages_V3 message Obj");
						try {
							// A single message object is parsed with Message.FromJson instead of
							// FromJson_V3, and any exception from it is logged so the map stays
							// empty.
							Message m = Message.FromJson(message);
							if (m != null) {
								result.put(m.getId(), m);
							}
						} catch (Exception ex) {
							Log.e("getDeviceMessages_V3 JSONObject EXCEPTION", ex.getMessage());
						}
					} else {
						Utils.Debug("getDeviceMessages_V3 error: result is not valid messages");
					}
				}
			} catch (JSONException e) {

				Utils.Debug("getDeviceMessages_V3 error: General JSONException : " + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Sends {get: [names]} and expects payload.get as one comma-separated string; "a,b,c" becomes
	 * [a, b, c] with no trimming, so "a, b" keeps a leading space in " b". Returns null for a null
	 * or empty name list, a null or rejected reply, or a JSON error.
	 */
	public Object getAttributes_V3(ArrayList<String> attributeSource) {
		Object result = null;

		String[] keyValueArray = null;
		ArrayList<String> arrayListOfKeyValue = new ArrayList<String>();

		JSONObject publicParams = new JSONObject();
		JSONObject params = new JSONObject();

		JSONObject response = null;
		boolean success = false;

		if (attributeSource == null || attributeSource.size() == 0) {
			Utils.Log("Attributes_V3 API: problem with creating request - attribute cannot be null or empty");
			return result;
		}

		try {
			publicParams.put("key", MelrerelManager.getDeviceID());
			JSONArray Values = new JSONArray(attributeSource);
			params.put("get", Values);
			publicParams.put("actions", params);

			response = call_V3(publicParams);

			if (response != null) {
				Utils.Debug("Attributes_V3 API: response : " + response.toString());
				success = checkResponse_V3(response);

				if (success) {
					JSONObject payload = response.getJSONObject("payload");
					String PayLoadattributes = payload.getString("get");

					keyValueArray = PayLoadattributes.split(",");
					for (int i = 0; i < keyValueArray.length; i++) {
						arrayListOfKeyValue.add(keyValueArray[i]);
					}

					Utils.Debug("Attributes_V3 API: error: result is not null");
					return arrayListOfKeyValue;
				} else {
					Utils.Debug("Attributes_V3 API: error: result is null");
				}
			}

		} catch (JSONException jsonE) {
			Utils.Debug("Attributes_V3 API: problem with creating request");
			Utils.DebugException(jsonE);

		}

		return result;
	}

	/**
	 * Sends the caller's object unchanged under "set" and reports only whether checkResponse_V3
	 * accepts the reply, so a null response gives false. Most set-style wrappers in this class end
	 * up here.
	 */
	public boolean setAttributesJSON_V3(JSONObject setParams) {

		boolean finalResult = false;
		JSONObject publicParams = new JSONObject();
		JSONObject params = new JSONObject();
		JSONObject response = null;
		boolean success = false;

		try {
			publicParams.put("key", MelrerelManager.getDeviceID());
			params.put("set", setParams);
			publicParams.put("actions", params);

			Utils.Debug("setAttributesJSON SET API: action : " + publicParams.toString());

			response = call_V3(publicParams);

			if (response != null) {
				Utils.Debug("setAttributesJSON SET API: response : " + response.toString());
			}

			// CHECK FOR EXCEPTION
			success = checkResponse_V3(response);
			if (success) {
				Utils.Debug("Attributes_V3 SET API: error: result is not null");
				finalResult = true;
			} else {
				Utils.Debug("Attributes_V3 SET API: error: result is null");
				finalResult = false;
			}

		} catch (JSONException jsonE) {
			Utils.Debug("Attributes_V3 SET API: problem with creating request");
			Utils.DebugException(jsonE);
			finalResult = false;
		}

		return finalResult;

	}
	
	/**
	 * Same flow as setAttributesJSON_V3 but under "unset"; within this class only OptOut_V3 calls
	 * it.
	 */
	public boolean unsetAttributesJSON_V3(JSONObject unsetParams) {

		boolean finalResult = false;
		JSONObject publicParams = new JSONObject();
		JSONObject params = new JSONObject();
		JSONObject response = null;
		boolean success = false;

		try {
			publicParams.put("key", MelrerelManager.getDeviceID());
			params.put("unset", unsetParams);
			publicParams.put("actions", params);

			Utils.Debug("setAttributesJSON SET API: action : " + publicParams.toString());

			response = call_V3(publicParams);

			if (response != null) {
				Utils.Debug("setAttributesJSON SET API: response : " + response.toString());
			}

			// CHECK FOR EXCEPTION
			success = checkResponse_V3(response);
			if (success) {
				Utils.Debug("Attributes_V3 SET API: error: result is not null");
				finalResult = true;
			} else {
				Utils.Debug("Attributes_V3 SET API: error: result is null");
				finalResult = false;
			}

		} catch (JSONException jsonE) {
			Utils.Debug("Attributes_V3 SET API: problem with creating request");
			Utils.DebugException(jsonE);
			finalResult = false;
		}

		return finalResult;

	}

	/**
	 * The map becomes the "set" object through the JSONObject map constructor, one entry per key.
	 */
	public boolean setAttributes_V3(HashMap<String, Object> map) {
		boolean finalResult = false;

		JSONObject setParams = new JSONObject(map);

		JSONObject publicParams = new JSONObject();
		JSONObject params = new JSONObject();

		JSONObject response = null;
		boolean success = false;

		try {
			publicParams.put("key", MelrerelManager.getDeviceID());
			params.put("set", setParams);
			publicParams.put("actions", params);

			Utils.Debug("Attributes_V3 SET API: action : " + publicParams.toString());

			response = call_V3(publicParams);

			if (response != null) {
				Utils.Debug("Attributes_V3 SET API: response : " + response.toString());
			}

			// CHECK FOR EXCEPTION
			success = checkResponse_V3(response);
			if (success) {
				Utils.Debug("Attributes_V3 SET API: error: result is not null");
				finalResult = true;
			} else {
				Utils.Debug("Attributes_V3 SET API: error: result is null");
				finalResult = false;
			}

		} catch (JSONException jsonE) {
			Utils.Debug("Attributes_V3 SET API: problem with creating request");
			Utils.DebugException(jsonE);
			finalResult = false;
		}

		return finalResult;

	}

	/**
	 * With both lists null it returns false without a request. Otherwise each non-null list
	 * becomes its own array, so ([a], null) sends {tags: {set: [a]}} and ([a], [b]) sends {tags:
	 * {set: [a], remove: [b]}}.
	 */
	public boolean setTags_V3(ArrayList<String> addTag, ArrayList<String> removeTag) {
		boolean finalResult = false;

		if (addTag == null && removeTag == null) {
			finalResult = false;
		} else {

			JSONObject publicParams = new JSONObject();
			JSONObject params = new JSONObject();
			JSONObject tags = new JSONObject();

			JSONObject response = null;
			boolean success = false;

			try {
				publicParams.put("key", MelrerelManager.getDeviceID());

				if (addTag != null) {
					JSONArray addValue = new JSONArray(addTag);
					params.put("set", addValue);
				}

				if (removeTag != null) {
					JSONArray removeValue = new JSONArray(removeTag);
					params.put("remove", removeValue);
				}

				tags.put("tags", params);
				publicParams.put("actions", tags);

				Utils.Debug("setTags_V3 SET API: action : " + publicParams.toString());
				response = call_V3(publicParams);

				if (response == null) {
					finalResult = false;
				} else {
					Utils.Debug("setTags_V3 SET API: response : " + response.toString());
					// CHECK FOR EXCEPTION
					success = checkResponse_V3(response);

					if (success) {
						Utils.Debug("setTags_V3 SET API: error: result is not null");
						finalResult = true;
					} else {
						Utils.Debug("setTags_V3 SET API: error: result is null");
						finalResult = false;
					}
				}

			} catch (JSONException jsonE) {
				Utils.Debug("setTags_V3 SET API: problem with creating request");
				Utils.DebugException(jsonE);
				finalResult = false;
			}

		}

		return finalResult;

	}

	/**
	 * Sends only when the map holds num_of_purchases or money_spent; once either key is present,
	 * every other entry in the map is sent under "inc" in the same request.
	 */
	public boolean incAttributes_V3(HashMap<String, Object> map) {
		boolean finalResult = false;

		JSONObject incParams = new JSONObject(map);

		JSONObject publicParams = new JSONObject();
		JSONObject params = new JSONObject();

		JSONObject response = null;
		boolean success = false;

		boolean b_Purchases = map.containsKey("num_of_purchases");
		boolean b_Money = map.containsKey("money_spent");

		if ((!b_Purchases) && (!b_Money)) {
			finalResult = false;
		} else {

			try {
				publicParams.put("key", MelrerelManager.getDeviceID());
				params.put("inc", incParams);
				publicParams.put("actions", params);

				Utils.Debug("Attributes_V3 INC API: action : " + publicParams.toString());

				response = call_V3(publicParams);

				if (response != null) {
					Utils.Debug("Attributes_V3 INC API: response : " + response.toString());
				}

				// CHECK FOR EXCEPTION
				success = checkResponse_V3(response);
				if (success) {
					Utils.Debug("Attributes_V3 INC API: error: result is not null");
					finalResult = true;
				} else {
					Utils.Debug("Attributes_V3 INC API: error: result is null");
					finalResult = false;
				}

			} catch (JSONException jsonE) {
				Utils.Debug("Attributes_V3 SET INC: problem with creating request");
				Utils.DebugException(jsonE);
				finalResult = false;
			}
		}

		return finalResult;

	}

	/**
	 * Reports the given time under activation.timeSpent and returns whether the reply is accepted.
	 */
	public boolean reportApplicationToBG_V3(long timeInApp) {
		boolean result = false;

		try {
			JSONObject params = new JSONObject();
			JSONObject activationParams = new JSONObject();
			JSONObject timeParams = new JSONObject();

			timeParams.put("timeSpent", timeInApp);
			activationParams.put("activation", timeParams);

			params.put("key", MelrerelManager.getDeviceID());
			params.put("actions", activationParams);

			Utils.Debug("reportApplicationToBG_V3 Params: " + params.toString());
			JSONObject response = call_V3(params);
			Log.i("reportApplicationToBG_V3: ", "" + response);

			result = checkResponse_V3(response);

		} catch (JSONException jsonE) {
			Utils.Debug("reportApplicationToBG_V3 API: problem with creating request");
			Utils.DebugException(jsonE);
		}

		return result;
	}

	/**
	 * Sends timeSpent as the fixed string "1" together with any locale, client version or time
	 * zone changes from checkChangedParams.
	 */
	public boolean reportApplicationActive_V3(long timeInApp) {
		boolean result = false;

		try {
			JSONObject params = new JSONObject();
			JSONObject activationParams = new JSONObject();
			JSONObject timeParams = new JSONObject();

			timeParams.put("timeSpent", "1");
			activationParams.put("activation", timeParams);

			JSONObject setParams = checkChangedParams();
			// When checkChangedParams returns null, JSONObject.put with a null value removes the
			// key, so the request carries no "set" section.
			activationParams.put("set", setParams);

			params.put("key", MelrerelManager.getDeviceID());
			params.put("actions", activationParams);

			Utils.Debug("reportApplicationActive_V3 Params: " + params.toString());
			JSONObject response = call_V3(params);
			Log.i("reportApplicationActive_V3: ", "" + response);

			result = checkResponse_V3(response);

		} catch (JSONException jsonE) {
			Utils.Debug("reportApplicationActive_V3 API: problem with creating request");
			Utils.DebugException(jsonE);
		}

		return result;
	}

	/**
	 * Reports that the rich message with this id was opened; a JSON error while building the
	 * request propagates to the caller.
	 */
	public boolean reportDeviceMessageActionOpen_V3(long messageId) throws JSONException {

		JSONObject params = new JSONObject();
		JSONObject actionParams = new JSONObject();
		JSONObject conditionParams = new JSONObject();

		conditionParams.put("id", messageId);
		actionParams.put("rich_open", conditionParams);

		params.put("actions", actionParams);
		params.put("key", MelrerelManager.getDeviceID());

		Utils.Debug("reportDeviceMessageActionOpen_V3 Params: " + params.toString());
		JSONObject response = call_V3(params);

		return checkResponse_V3(response);
	}

	public boolean reportDevicePushOpen_V3(long messageId) throws JSONException {

		JSONObject params = new JSONObject();
		JSONObject actionParams = new JSONObject();
		JSONObject conditionParams = new JSONObject();

		conditionParams.put("id", messageId);
		actionParams.put("push_open", conditionParams);

		params.put("actions", actionParams);
		params.put("key", MelrerelManager.getDeviceID());

		Utils.Debug("reportDevicePushOpen_V3 Params: " + params.toString());
		JSONObject response = call_V3(params);

		boolean result = checkResponse_V3(response);

		// The notification is removed locally after the report whether or not the server accepted
		// it; the (int) cast keeps only the low 32 bits of the id.
		NotificationPriorityQueue.getInstance().removeMessageFromNotificationManager(null, (int) messageId);

		return result;
	}

	/**
	 * Like reportDevicePushOpen_V3, but the push_open entry also carries the button type, app id
	 * and Android release, and the local notification is likewise removed regardless of the reply.
	 */
	public boolean reportDevicePushOpenWithAction_V3(long messageId, String buttonId) throws JSONException {

		JSONObject params = new JSONObject();
		JSONObject actionParams = new JSONObject();
		JSONObject conditionParams = new JSONObject();

		conditionParams.put("id", messageId);
		conditionParams.put("type", buttonId);
		conditionParams.put("app_id", Melrerel.getMelrerelAppID());
		conditionParams.put("osName", "Android");
		conditionParams.put("osVersion", android.os.Build.VERSION.RELEASE);

		actionParams.put("push_open", conditionParams);

		params.put("actions", actionParams);
		params.put("key", MelrerelManager.getDeviceID());

		Utils.Debug("reportDevicePushOpenWithAction_V3 Params: " + params.toString());
		JSONObject response = call_V3(params);

		boolean result = checkResponse_V3(response);

		NotificationPriorityQueue.getInstance().removeMessageFromNotificationManager(null, (int) messageId);

		return result;
	}

	/**
	 * Collects device, app and display details into the register section; values come from the
	 * default display of the manager's context, the default locale and the default time zone.
	 */
	private JSONObject prepareRegisterDevice_V3(String registration) {

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) MelrerelManager.getContext().getSystemService(Context.WINDOW_SERVICE);
		TimeZone timezone = TimeZone.getDefault();
		Locale locale = Locale.getDefault();

		JSONObject publicParams = new JSONObject();
		wm.getDefaultDisplay().getMetrics(metrics);
		SharedPreferences shared = MelrerelManager.getSharedPreferences();

		// Ensures a uuid exists before it is sent, using the same generate-if-absent step as
		// getApplicationConfiguration_V3.
		String UDID_V3 = shared.getString("uuid", null);
		if (UDID_V3 == null) {
			UDID_V3 = UUID.randomUUID().toString();
			MelrerelManager.setConfiguration("uuid", UDID_V3);
		} else {
			UDID_V3 = shared.getString("uuid", null);
		}

		try {
			publicParams.put("UDIDHashed", MelrerelManager.getAppUDIDHashed());
			publicParams.put("appID", MelrerelManager.getAppId_V3());
			publicParams.put("uuid", UDID_V3);
			publicParams.put("realUDID", MelrerelManager.getDeviceID());

			publicParams.put("pushToken", registration);
			publicParams.put("appVersion", MelrerelManager.getAppVersion());
			publicParams.put("clientVersion", MelrerelManager.getAppClientVersion());
			publicParams.put("hardwareType", android.os.Build.MODEL);
			publicParams.put("osName", android.os.Build.VERSION.RELEASE);
			// osName carries the release string and osNumber the SDK level, so a device might send
			// "13" and 33.
			publicParams.put("osNumber", android.os.Build.VERSION.SDK_INT);

			publicParams.put("locale", locale.toString());
			publicParams.put("timeZone", timezone.getID());

			publicParams.put("resolution", String.valueOf(metrics.widthPixels) + "x" + metrics.heightPixels);
			publicParams.put("density", metrics.densityDpi);
			publicParams.put("platform", "Android");

			// Custom fields are added only when the manager returns a map; their keys are sent as
			// given.
			Map<String, Object> customFieldsForRegistration = MelrerelManager.getAdditionalRegistrationFields();
			if (customFieldsForRegistration != null) {
				JSONObject customFieldsJSON = new JSONObject(customFieldsForRegistration);
				Utils.Debug("customFieldsForRegistration : " + customFieldsJSON.toString());
				publicParams.put("customFields", customFieldsJSON);
			} else {
				Utils.Debug("customFieldsForRegistration : Empty");
			}

			Utils.Debug("prepareRegisterDevice Params : " + publicParams.toString());
		} catch (JSONException jsonE) {
			// A JSON error is logged and the partly filled object is still returned, so
			// registration can go out with fewer fields.
			Utils.Debug("prepareRegisterDevice JSONException - problem with parameters");
			Utils.DebugException(jsonE);
		}

		return publicParams;
	}

	/**
	 * Registers the device with the given push token and, when the server accepts, stores the sent
	 * values as baselines plus the server-to-device clock difference.
	 */
	public boolean registerDevice_V3(String registration) {

		boolean finalResult = false;
		SharedPreferences sharedPref = MelrerelManager.getSharedPreferences();

		// If the REGISTERED_ON_MELREREL preference is already true, returns true without any
		// request; this method itself never sets that preference.
		if (sharedPref.getBoolean("REGISTERED_ON_MELREREL", false) == true) {
			Utils.Warn("Probably Multiple Calls to Melrerel Registration");
			Utils.Warn("Use the Observers as explained in the Melrerel Wiki Pages");
			finalResult = true;
		} else {

			DisplayMetrics metrics = new DisplayMetrics();
			TimeZone timezone = TimeZone.getDefault();
			Locale locale = Locale.getDefault();

			// Without a context the display metrics come from the system resources instead of the
			// window manager.
			if (MelrerelManager.getContext() != null) {
				WindowManager wm = (WindowManager) MelrerelManager.getContext().getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay().getMetrics(metrics);
			} else {
				metrics = Resources.getSystem().getDisplayMetrics();
			}

			JSONObject outerParams = new JSONObject();

			try {
				JSONObject params = new JSONObject();
				outerParams.put("key", MelrerelManager.getDeviceID());
				// "time" is requested next to "register" so the server time arrives in the same
				// reply and can be compared with the device clock.
				params.put("time", "");
				params.put("register", prepareRegisterDevice_V3(registration));
				outerParams.put("actions", params);

				Utils.Debug("registerDevice_V3 Params: " + outerParams.toString());

				JSONObject response = call_V3(outerParams);

				finalResult = checkResponse_V3(response);
				if (finalResult) {
					if (response != null) {
						Utils.Debug("registerDevice_V3 response : " + response.toString());
					}

					// These stored values are the baseline that checkChangedParams compares
					// against on later activations, through registration_values_cl, _apcv and
					// _tzn.
					MelrerelManager.setConfiguration("registration_values_key", MelrerelManager.getDeviceID());
					MelrerelManager.setConfiguration("registration_values_pt", registration);
					MelrerelManager.setConfiguration("registration_values_apv", MelrerelManager.getAppVersion());
					MelrerelManager.setConfiguration("registration_values_apcv",
							MelrerelManager.getAppClientVersion());
					MelrerelManager.setConfiguration("registration_values_ht", android.os.Build.MODEL);
					MelrerelManager.setConfiguration("registration_values_onm", android.os.Build.VERSION.RELEASE);
					MelrerelManager.setConfiguration("registration_values_onu", android.os.Build.VERSION.SDK_INT);

					MelrerelManager.setConfiguration("registration_values_cl", locale.toString());
					MelrerelManager.setConfiguration("registration_values_tzn", timezone.getID());

					Set<String> keySetOfCustomFields = MelrerelManager.getAdditionalRegistrationFields().keySet();
					for (String currentKey : keySetOfCustomFields) {
						MelrerelManager.setConfiguration(currentKey,
								MelrerelManager.getAdditionalRegistrationFields().get(currentKey));
					}

					if (metrics != null) {

						MelrerelManager.setConfiguration("registration_values_resolution",
								String.valueOf(metrics.widthPixels) + "x" + metrics.heightPixels);
						MelrerelManager.setConfiguration("registration_values_density", metrics.densityDpi);
					} else {
						Utils.Warn("Cannot get Display DPI and Metrics for this Device, Setting Medium Default with 800x480");
						MelrerelManager.setConfiguration("registration_values_resolution", "480x800");
						MelrerelManager.setConfiguration("registration_values_density", 160);
					}

					// Clearing latestMessageID means the next message fetch starts without a
					// numeric last id.
					MelrerelManager.setConfiguration("latestMessageID", "");

					Date date = new Date();
					MelrerelManager.setConfiguration("registration_values_timestamp", date.getTime());
					String melrerelServerTimeAsString = null;

					// A missing or malformed time only logs an error; registration still counts as
					// successful.
					try {
						JSONObject payload = response.getJSONObject("payload");
						melrerelServerTimeAsString = payload.getString("time");
					} catch (Exception registTimeEx) {
						if (registTimeEx.getMessage() != null) {
							Utils.Error("Registration Time Error: Exception:" + registTimeEx.getMessage());
						} else {
							Utils.Error("Registration Time Error: Exception:" + registTimeEx.toString());
						}
					}

					if (melrerelServerTimeAsString != null) {

						// The pattern has no zone, so the server time is parsed in the device's
						// default time zone. The stored difference is server minus device in
						// milliseconds: server 12:00:05 against device 12:00:00 stores 5000.
						DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
						try {
							Date serverDate = formatter.parse(melrerelServerTimeAsString);

							Date currentDeviceTime = new Date();
							MelrerelManager.setConfiguration("SERVER_DEVICE_TIME_DIFF", serverDate.getTime() - currentDeviceTime.getTime());

						} catch (ParseException p) {
							Utils.Debug("registerDevice_V3 is not a valid time");
						}

					}

				} else {
					Utils.Debug("Registration Failed - Payload - Missing");

				}

			} catch (Exception e) {
				// Any exception after the request, including from the configuration writes above,
				// makes the result false even if the server had accepted the registration.
				if (e.getMessage() != null) {
					Utils.Error("Registration Failed - Exception Message :" + e.getMessage());
				} else {
					Utils.Error("Registration Failed - Exception toString :" + e.toString());
				}

				Utils.DebugException(e);

				finalResult = false;
			}

		}
		return finalResult;
	}

	/**
	 * True only for a non-null reply whose metadata object has error set to false; a missing
	 * metadata or error field throws inside and yields false, so false covers null, rejected and
	 * malformed replies alike.
	 */
	private boolean checkResponse_V3(JSONObject response) {

		boolean finalResult = false;
		if (response != null) {
			try {

				JSONObject metadata = response.getJSONObject("metadata");

				if (metadata.getBoolean("error") == true) {
					finalResult = false;
				} else {
					finalResult = true;
				}

			} catch (Exception excE) {
				Utils.Error("Melrerel SDK response Error is : " + excE.toString());
				Utils.DebugException(excE);
				finalResult = false;
			}
		}

		return finalResult;
	}

	/**
	 * A Number is passed straight through; a String is tried as a long first, then as a double, so
	 * "5" sends 5 and "2.5" sends 2.5. Any other type or unparsable text returns false, and
	 * nothing is sent unless Melrerel.isReady().
	 */
	public boolean increaseNumericCustomField(final String fieldName, Object incrementValue) {
		boolean result = false;

		if (incrementValue instanceof Number) {
			Number value = Number.class.cast(incrementValue);
			ArrayList<String> attributes = new ArrayList<String>();
			attributes.add(fieldName);
			if (Melrerel.isReady()) {
				result = assignAttribute_V3("inc", attributes, value);
			}
		} else if (incrementValue instanceof String) {
			String text = String.valueOf(incrementValue);
			try {
				Long value = Long.parseLong(text);
				ArrayList<String> attributes = new ArrayList<String>();
				attributes.add(fieldName);
				if (Melrerel.isReady()) {
					result = assignAttribute_V3("inc", attributes, value);
				}
				// Returning here keeps a successfully parsed long from also being sent again as a
				// double.
				return result;
			} catch (Exception excNFE) {
			}
			try {
				Double value = Double.valueOf(text);
				ArrayList<String> attributes = new ArrayList<String>();
				attributes.add(fieldName);
				if (Melrerel.isReady()) {
					result = assignAttribute_V3("inc", attributes, value);
				}
			} catch (Exception excNFE) {
			}
		}

		return result;
	}

	/**
	 * The int argument widens to the float overload of assignAttribute_V3, so a count of 3 is sent
	 * under num_of_purchases through that path.
	 */
	public boolean increaseNumProductPurchased_V3(int numOfProducts) {
		boolean result = false;
		String attributeName = "num_of_purchases";
		ArrayList<String> attributes = new ArrayList<String>();
		attributes.add(attributeName);
		if (Melrerel.isReady()) {
			result = assignAttribute_V3("inc", attributes, numOfProducts);
		}
		return result;
	}

	/**
	 * Sends the amount under money_spent as an increment, only when Melrerel.isReady().
	 */
	public boolean increaseInAppPayment_V3(float amountOfMoneySpent) {
		boolean result = false;
		String attributeName = "money_spent";
		ArrayList<String> attributes = new ArrayList<String>();
		attributes.add(attributeName);
		if (Melrerel.isReady()) {
			result = assignAttribute_V3("inc", attributes, amountOfMoneySpent);
		}
		return result;
	}

	/**
	 * Here value true means opting out. A key starting with "push" is unset with 1 and pushEnabled
	 * stored false, or set to the GCMRegistrar id with pushEnabled true. Other keys are set to 0
	 * or 1 and the flag stored under key + "Enabled". The local flag is written whatever the
	 * server answers, and any exception is swallowed with false returned.
	 */
	private boolean OptOut_V3(String key, boolean value) {
		boolean result = false;
		boolean isReady = Melrerel.isReady();

		try {
			if (isReady) {
				JSONObject setParams = new JSONObject();
				// false/1 == open , true/0 == close

				if (key.startsWith("push")) {
					if (value == true) {
						setParams.put(key, 1);
						result = unsetAttributesJSON_V3(setParams);
						MelrerelManager.setConfiguration("pushEnabled", false);

					} else {
						String gcmRegId = GCMRegistrar.getRegistrationId(MelrerelManager.getContext());
						setParams.put(key, gcmRegId);
						result = setAttributesJSON_V3(setParams);
						MelrerelManager.setConfiguration("pushEnabled", true);

					}
				} else {
					if (value == true) {
						setParams.put(key, 0);
						result = setAttributesJSON_V3(setParams);
						MelrerelManager.setConfiguration(key + "Enabled", false);

					} else {
						setParams.put(key, 1);
						result = setAttributesJSON_V3(setParams);
						MelrerelManager.setConfiguration(key + "Enabled", true);
					}
				}
			}
		} catch (Exception excE) {

		}
		return result;
	}

	/**
	 * Stores the quiet times locally even when the server rejects them, unlike setQuietTime, which
	 * stores them only on success.
	 */
	public boolean SetQuietTime_V3(String key, String startQuietTime, String endQuietTime) {
		boolean result = false;

		try {
			JSONObject setParams = new JSONObject();

			setParams.put("quiet_from", startQuietTime);
			setParams.put("quiet_to", endQuietTime);

			Utils.Debug("SetQuietTime_V3 Params: " + setParams.toString());
			result = setAttributesJSON_V3(setParams);

			MelrerelManager.setConfiguration("startQuietTime", startQuietTime);
			MelrerelManager.setConfiguration("endQuietTime", endQuietTime);

		} catch (Exception jsonE) {
			Utils.Debug("SetQuietTime_V3 API: problem with creating request");
			Utils.DebugException(jsonE);
		}
		return result;
	}

	/**
	 * Requests the interstitial for an event and returns payload.interstitial, or null when the
	 * reply is rejected or lacks that object.
	 */
	public JSONObject getInterstital(String type) throws JSONException {
		JSONObject finalResult = null;
		JSONObject params = new JSONObject();
		JSONObject interstitialParams = new JSONObject();
		JSONObject conditionParams = new JSONObject();

		conditionParams.put("event", type);
		interstitialParams.put("interstitial", conditionParams);

		// Any type containing "splash", such as "app_splash", adds a device block with version,
		// locale, display and purchase details so the server can pick a matching splash.
		if (type.contains("splash")) {
			JSONObject splashParams = new JSONObject();

			splashParams.put("appVersion", MelrerelManager.getAppVersion());
			splashParams.put("clientVersion", MelrerelManager.getAppClientVersion());

			splashParams.put("locale", Melrerel.getDeviceLocale());
			splashParams.put("timeZone", TimeZone.getDefault().getID());
			splashParams.put("hardwareType", "");
			splashParams.put("osName", Melrerel.getDeviceOsName());
			splashParams.put("osNumber", Melrerel.getDeviceOsNumber());
			splashParams.put("density", Melrerel.getDeviceDensity());
			splashParams.put("resolution", Melrerel.getDeviceResolution());
			splashParams.put("num_of_purchases", Melrerel.getNumProductPurchased());
			splashParams.put("money_spent", Melrerel.getInAppPayment());
			conditionParams.put("device", splashParams);
		}

		params.put("actions", interstitialParams);
		params.put("key", MelrerelManager.getDeviceID());

		Utils.Debug("getInterstital Params: " + params.toString());
		JSONObject response = call_V3(params);

		boolean result = checkResponse_V3(response);

		if (result) {
			Utils.Debug("getInterstital : Success from Melrerel Server");
			Utils.Debug("getInterstital response: " + response);
			try {
				JSONObject payload = response.getJSONObject("payload");

				finalResult = payload.getJSONObject("interstitial");
				return finalResult;
			} catch (Exception e) {
				Utils.Debug("getInterstital : response empty");
			}
		}

		Utils.Debug("getInterstital : Failed from Melrerel Server");
		return null;

	}

	/**
	 * Asks for the ids of messages deleted since the given time and deletes each from the local
	 * message DAO; a failing delete is logged and the loop continues. Returns the id array, or
	 * null on failure or when the payload has no del_messages array.
	 */
	private JSONArray getDeletedMessages(Long time) {
		JSONObject params = new JSONObject();
		JSONObject actionParams = new JSONObject();
		JSONObject timeParams = new JSONObject();
		JSONArray jsonArray = null;
		try {
			timeParams.put("last_checked", time);
			actionParams.put("del_messages", timeParams);
			params.put("actions", actionParams);
			params.put("key", MelrerelManager.getDeviceID());

			Utils.Debug("getDeletedMessages Params: " + params.toString());
			JSONObject response = call_V3(params);
			boolean result = checkResponse_V3(response);

			if (result) {
				if (response != null) {
					Utils.Debug("getDeletedMessages : Melrerel Server Response is : " + response.toString());
				}

				if (response.has("payload")) {
					try {
						JSONObject payload = response.getJSONObject("payload");
						jsonArray = payload.getJSONArray("del_messages");
						Utils.Debug("getDeletedMessages : Payload from Melrerel Server Not Empty");
						for (int i = 0; i < jsonArray.length(); i++) {
							try {
								MelrerelManager.getHelper().getMessageDao().deleteById(jsonArray.getLong(i));

							} catch (Exception sqle) {
								Utils.Debug("getDeletedMessages : Cannot Delete MsgID(" + jsonArray.getLong(i) + "):" + sqle);
							}
						}
						return jsonArray;

					} catch (Exception e) {
						Utils.Debug("getDeletedMessages : Payload from Melrerel Server  Empty,Reason = " + e.getMessage());
					}

				}
			}
		} catch (Exception e) {
			Utils.Debug("getDeletedMessages : Failed from Melrerel Server,Reason = " + e.getMessage());
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Returns the server's unix time and stores it under unix_time; any failure, including a
	 * rejected reply, returns 0.
	 */
	private long getUnixTimeSync() {
		long unixTimeToReturn = 0;
		JSONObject params = new JSONObject();
		JSONObject actionParams = new JSONObject();

		try {
			actionParams.put("unix_time", "");
			params.put("actions", actionParams);
			params.put("key", MelrerelManager.getDeviceID());

			Utils.Debug("getUnixTimeSync Params: " + params.toString());
			JSONObject response = call_V3(params);

			boolean success = checkResponse_V3(response);
			if (success) {
				if (response.has("payload")) {
					JSONObject innerPayloadObject = null;
					Utils.Debug("getUnixTimeSync : payload = " + response.get("payload").toString());
					// A payload that arrives as a JSON array is treated as carrying no time value.
					if (response.get("payload") instanceof JSONArray) {
						Utils.Debug("getUnixTimeSync : Failed from Melrerel Server, Payload Empty");
					} else {
						innerPayloadObject = (JSONObject) response.get("payload");
						Long value = innerPayloadObject.getLong("unix_time");
						unixTimeToReturn = value;
						MelrerelManager.setConfiguration("unix_time", value);
					}

				}
			}
		} catch (Exception e) {
			Utils.Debug("getUnixTimeSync : Failed from Melrerel Server, Reason = " + e.getMessage());
			e.printStackTrace();
		}

		return unixTimeToReturn;
	}

	/**
	 * Returns null when the device is not registered or an error occurs, and an empty object when
	 * nothing changed. Each changed value is added to the result and also written into the
	 * registration baseline through commit, before the server has seen it.
	 */
	private JSONObject checkChangedParams() {
		JSONObject setParams = new JSONObject();
		JSONObject resultParams = null;

		try {

			TimeZone timezone = TimeZone.getDefault();
			Locale locale = Locale.getDefault();
			Integer timezoneSeconds = 0;

			String currentClientVersion = MelrerelManager.getAppClientVersion();

			SharedPreferences pref = MelrerelManager.getSharedPreferences();
			if (pref.getBoolean("REGISTERED_ON_MELREREL", false)) {
				String cl = pref.getString("registration_values_cl", "");
				String tzn = pref.getString("registration_values_tzn", "");
				Integer tzs = pref.getInt("registration_values_tzs", 0);
				String apcv = pref.getString("registration_values_apcv", "");

				SharedPreferences.Editor pref_editor = pref.edit();

				if (!cl.equals(locale.toString())) {
					setParams.put("locale", locale.toString());
					pref_editor.putString("registration_values_cl", locale.toString());
				} else {
					Utils.Debug("Locale is Equal");
				}

				// A stored client version that is absent reads as "", so it differs from any
				// non-empty current version and is sent.
				if (!currentClientVersion.equals(apcv)) {
					setParams.put("clientVersion", currentClientVersion);
					pref_editor.putString("registration_values_apcv", currentClientVersion);

				} else {
					Utils.Debug("Client Version is Equal");
				}

				if (!tzn.equals(timezone.getID())) {
					setParams.put("timeZone", timezone.getID());
					pref_editor.putString("registration_values_tzn", timezone.getID());

				} else {
					Utils.Debug("TimeZone is Equal");
				}

				resultParams = setParams;
				pref_editor.commit();
			}
		} catch (Exception ex) {
			Log.e("MelrerelSDK", "Cannot create setParams, Error Message : " + ex.getMessage());

		}

		return resultParams;
	}

	/**
	 * Works out the time spent from the two stored timestamps and reports it in whole seconds,
	 * sending nothing when the result is 0.
	 */
	public boolean reportApplicationToBG() {
		boolean result = false;
		long timeInApp = 0;
		try {
			JSONObject params = new JSONObject();

			// getOldTimeInApp and setTimeInAppT0 run before the static fields are read, so the
			// difference uses whatever those calls leave in mOldTimeInAppT0 and mOldTimeInAppT1.
			MelrerelManager.getOldTimeInApp();
			MelrerelManager.setTimeInAppT0();

			timeInApp = MelrerelManager.mOldTimeInAppT0 - MelrerelManager.mOldTimeInAppT1;
			Utils.Debug("Calculated time in app from : mOldTimeInAppT1 = " + MelrerelManager.mOldTimeInAppT1 + ", mOldTimeInAppT0 = " + MelrerelManager.mOldTimeInAppT0
					+ ", timeInApp = " + timeInApp);

			// Only a non-positive T0 - T1 difference with both times set is counted, in seconds
			if ((MelrerelManager.mOldTimeInAppT1 != 0l) && (MelrerelManager.mOldTimeInAppT0 != 0l) && (timeInApp <= 0)) {
				timeInApp = Math.abs(timeInApp);
				// With T1 = 10000 and T0 = 4000 the difference is -6000, giving 6 seconds; a 999
				// ms gap truncates to 0 and no report is sent.
				timeInApp = timeInApp / 1000;
			} else {
				timeInApp = 0;
			}
			if (timeInApp > 0) {
				// params only feeds the debug log; the request itself is built by
				// reportApplicationToBG_V3.
				params.put("appID", MelrerelManager.getAppId_V3());
				params.put("UDIDHashed", MelrerelManager.getAppUDIDHashed());
				params.put("timeSpent", timeInApp);

				Utils.Debug("reportApplicationToBG_SQS Params: " + params.toString());

				result = reportApplicationToBG_V3(timeInApp);
			}

		} catch (Exception e) {
			Utils.Debug("reportApplicationActive_SQS API: problem with creating request");
			Utils.DebugException(e);

			// On an exception the report is still attempted with whatever timeInApp held at that
			// moment.
			result = reportApplicationToBG_V3(timeInApp);

		}

		return result;
	}

	/**
	 * Builds a one-field object and sends it. money_spent is parsed as a float and
	 * num_of_purchases as an int, so ("inc", "3", "num_of_purchases") sends {inc:
	 * {num_of_purchases: 3}}; a value that does not parse throws NumberFormatException, caught
	 * below, and returns false.
	 */
	public boolean updateDeviceFields(String Action, String batchString, String key_value) {

		boolean result = false;
		JSONObject SetParams = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			if (key_value.equalsIgnoreCase("money_spent")) {
				SetParams.put(key_value, Float.parseFloat(batchString));
			} else if (key_value.equalsIgnoreCase("num_of_purchases")) {
				SetParams.put(key_value, Integer.parseInt(batchString));
			} else {
				SetParams.put(key_value, batchString);
			}

			params.put("appID", MelrerelManager.getAppId_V3());
			params.put("UDIDHashed", MelrerelManager.getAppUDIDHashed());
			params.put(Action, SetParams);

			Utils.Debug("updateDeviceFields_SQS Params: " + params.toString());

			// pushToken gets special handling after logging: with "unset" its value becomes empty,
			// and with "set" an extra pushToken_bk entry is added, so ("set", "abc", "pushToken")
			// sends {pushToken: "abc", pushToken_bk: ""}.
			if (Action.equalsIgnoreCase("unset") && key_value.equals("pushToken")) {
				SetParams.put(key_value, "");
			} else if (Action.equalsIgnoreCase("set") && key_value.equals("pushToken")) {
				SetParams.put(key_value + "_bk", "");
			}
			// Only "inc" goes through assignAttribute_V3; every other action, "unset" included,
			// goes out through setAttributesJSON_V3 under "set".
			if (Action.equalsIgnoreCase("inc")) {
				ArrayList<String> attributes = new ArrayList<String>();
				attributes.add(key_value);
				result = assignAttribute_V3(Action, attributes, SetParams.get(key_value));
			} else {
				result = setAttributesJSON_V3(SetParams);
			}

		} catch (Exception e) {
			Utils.Error("updateDeviceFields API: problem with request");
			Utils.DebugException(e);

		}

		return result;

	}

	/**
	 * Pairs keys and values by index into one set request and returns false when the list sizes
	 * differ; a repeated key keeps its last value.
	 */
	public boolean updateDeviceFieldsViaArrays(String Action, ArrayList<String> batchStringArray, ArrayList<String> key_value) {

		boolean result = false;
		JSONObject SetParams = new JSONObject();

		try {

			if (batchStringArray.size() == key_value.size()) {
				JSONObject params = new JSONObject();
				for (int i = 0; i < batchStringArray.size(); i++) {
					String key = key_value.get(i);
					String batch = batchStringArray.get(i);
					SetParams.put(key, batch);
				}

				params.put("appID", MelrerelManager.getAppId_V3());
				params.put("UDIDHashed", MelrerelManager.getAppUDIDHashed());
				params.put(Action, SetParams);

				// All values are sent as strings, unlike updateDeviceFields, which converts
				// money_spent and num_of_purchases to numbers.
				result = setAttributesJSON_V3(SetParams);
			} else {
				result = false;
			}

		} catch (Exception e) {
			Utils.Error("updateDeviceFieldsViaArray API: problem with request");
			Utils.DebugException(e);

		}

		return result;

	}

	/**
	 * The count arrives as text and is parsed as an int inside updateDeviceFields; only sent when
	 * Melrerel.isReady().
	 */
	public boolean increaseNumProductPurchased_SQS(String numOfProducts) {
		boolean result = false;
		String attributeName = "num_of_purchases";
		if (Melrerel.isReady()) {
			result = updateDeviceFields("inc", numOfProducts, attributeName);
		}
		return result;

	}

	/**
	 * The amount arrives as text and is parsed as a float inside updateDeviceFields; only sent
	 * when Melrerel.isReady().
	 */
	public boolean increaseInAppPayment_SQS(String amountOfMoneySpent) {
		boolean result = false;
		String attributeName = "money_spent";
		if (Melrerel.isReady()) {
			result = updateDeviceFields("inc", amountOfMoneySpent, attributeName);
		}
		return result;

	}
	
	
	/**
	 * Here value true means opting in, the reverse of OptOut_V3. A null or empty key returns false
	 * without a request.
	 */
	public boolean OptOut_SQS(String keyName, boolean value) {
		boolean result = false;

		if (keyName != null && keyName.length() != 0) {
			if (keyName.startsWith("push")) {
				
				if (value) {   //PUSH OPT-IN
					try {

						if (Class.forName("com.google.android.gms.common.GooglePlayServicesUtil") != null) {
							Utils.Log("PlayServices Is Included");
						}

						// Only a SUCCESS result takes the GoogleCloudMessaging path; any other
						// status uses the token already held by GCMRegistrar.
						int responseOfIsGooglePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(MelrerelManager
								.getContext());
						if (responseOfIsGooglePlayServicesAvailable == ConnectionResult.SUCCESS) {
							Utils.Debug("OptOut : GooglePlayServicesUtil Exists, Chances are we have GooglePlayServices Integrated");
							try {
								GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(MelrerelManager.getmContext());
								// register is a blocking network call, so this path blocks the
								// calling thread until a token arrives or the call throws.
								String gcmRegId = gcm.register(MelrerelManager.getSenderId());
								result = updateDeviceFields("set", gcmRegId, keyName);
								MelrerelManager.setConfiguration("pushEnabled", true);
							} catch (Exception excE) {
								Utils.Error("OptOut : Could not set pushToken enabled, Exception = " + excE.getMessage());
								Utils.DebugException(excE);

							}
						} else {
							Utils.Debug("OptOut : GooglePlayServicesUtil Doesnt exists, Chances are we have GCM Integrated");
							String gcmRegId = GCMRegistrar.getRegistrationId(MelrerelManager.getContext());
							result = updateDeviceFields("set", gcmRegId, keyName);
							MelrerelManager.setConfiguration("pushEnabled", true);
						}

					} catch (Exception excPayServicesGeneralException) {
						// A ClassNotFoundException from Class.forName or any other exception in
						// the checks falls back to the GCMRegistrar token.
						Utils.Debug("OptOut : GooglePlayServicesUtil Doesnt exists, Chances are we have GCM Integrated");
						String gcmRegId = GCMRegistrar.getRegistrationId(MelrerelManager.getContext());
						result = updateDeviceFields("set", gcmRegId, keyName);
						MelrerelManager.setConfiguration("pushEnabled", true);

					}

				} else { //PUSH OPT-OUT
					// Opting out sends the key through updateDeviceFields as "unset"; for
					// pushToken that clears the stored token value.
					result = updateDeviceFields("unset", "1", keyName);
					MelrerelManager.setConfiguration("pushEnabled", false);
				}
				
			} else { 
						// true/1 == open , false/0 == close
				if (value) { //OPT-IN
					result = updateDeviceFields("set", "1", keyName);

					MelrerelManager.setConfiguration(keyName + "Enabled", true);

				} else { //OPT-OUT
					result = updateDeviceFields("set", "0", keyName);

					MelrerelManager.setConfiguration(keyName + "Enabled", false);

				}
			}

		} else {
			Utils.Error("No Key for OptOut (Empty/Null), returning false");
			result = false;
		}

		return result;
	}

	/**
	 * Sends quiet_from and quiet_to and stores them locally only when the server accepts; the
	 * params object only feeds the log.
	 */
	public boolean setQuietTime(String key, String startQuietTime, String endQuietTime) {
		boolean result = false;

		JSONObject params = new JSONObject();
		JSONObject SetParams = new JSONObject();

		try {
			SetParams.put("quiet_from", startQuietTime);
			SetParams.put("quiet_to", endQuietTime);

			params.put("appID", MelrerelManager.getAppId_V3());
			params.put("UDIDHashed", MelrerelManager.getAppUDIDHashed());

			params.put("set", SetParams);

			Utils.Debug("SetQuietTime Params: " + params.toString());

			result = setAttributesJSON_V3(SetParams);

			if (result) {
				MelrerelManager.setConfiguration("startQuietTime", startQuietTime);
				MelrerelManager.setConfiguration("endQuietTime", endQuietTime);
			} else {
				Utils.Error("SetQuietTime Failed");
			}

		} catch (Exception excE) {
			Utils.Debug("updateDeviceField(QuietTime) API: problem with request");
			Utils.DebugException(excE);
		}

		return result;
	}

	/**
	 * Forwards the object to setAttributesJSON_V3; the wrapping params object is built only for
	 * the debug log.
	 */
	public boolean setAttributesJSON(JSONObject requestParams) {

		boolean result = false;
		JSONObject params = new JSONObject();
		try {
			params.put("appID", MelrerelManager.getAppId_V3());
			params.put("UDIDHashed", MelrerelManager.getAppUDIDHashed());

			params.put("set", requestParams);

			Utils.Debug("updateDeviceFields Params: " + params.toString());

			result = setAttributesJSON_V3(requestParams);

		} catch (Exception excE) {

			Utils.Error("updateDeviceFields API: problem with request");
			Utils.DebugException(excE);

		}

		return result;

	}

	/**
	 * Runs reportDevicePushOpenWithAction_V3 off the calling thread; exceptions are logged inside
	 * the task and no result reaches the caller.
	 */
	@SuppressLint("NewApi")
	public void reportDevicePushOpenFromButton(final long messageId, final String buttonType) {

		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					Utils.Debug("Application Opened from PushNotification Button, doInBackground PushOpenID =" + messageId);
					reportDevicePushOpenWithAction_V3(messageId, buttonType);
				} catch (Exception excE) {
					Utils.Debug("reportDevicePushOpenFromButton: error reporting message " + messageId);
					Utils.DebugException(excE);
				}
				return null;
			};

			@Override
			protected void onPostExecute(Void result) {

				super.onPostExecute(result);
			}

		};

		// Uses the shared thread pool when Utils reports parallel execution is possible, otherwise
		// plain execute.
		if (Utils.checkForParallelExecutionCapability()) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}

	}

}
