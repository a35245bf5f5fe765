package com.melrerel.api.attributes;

import com.melrerel.Melrerel;
import com.melrerel.MelrerelManager;
import com.melrerel.connection.MelrerelClient;
import com.melrerel.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * This class is for the usage of external partners to retrieve device attributes from Melrerel's server
 */
public class MelrerelDeviceAttributes {

	/**
	 * INSTANCE is created during class initialization, so the constructor sets melrerelRestClient
	 * before any static method here runs. Static getters such as getNumProductPurchased depend on
	 * this.
	 */
	private static final MelrerelDeviceAttributes INSTANCE = new MelrerelDeviceAttributes();
	private static MelrerelClient melrerelRestClient;
	private static final String REG_PREFIX = "registration_values_";

	private MelrerelDeviceAttributes() {
		if (melrerelRestClient == null) {
			melrerelRestClient = new MelrerelClient();
		}
	}

	public static MelrerelDeviceAttributes getInstance() {
		return INSTANCE;
	}

	/**
	 * Reads the value cached at registration for the given key, or "NotFound" if there is none
	 */
	private static String getCachedRegistrationValue(String type) {
		// "NotFound" is both the fallback and the marker callers test (ignoring case), so a cached
		// value of "NotFound" is treated as missing.
		String oldValue = "NotFound";
		try {
			oldValue = MelrerelManager.getSharedPreferences().getString(REG_PREFIX + type, "NotFound");

			if (oldValue.equalsIgnoreCase("NotFound"))
				Utils.Warn("Cached value " + type + " not found, will go to Server");

		} catch (Exception e) {
			// A failure reading preferences also returns "NotFound", which sends the caller to the
			// server path.
			Utils.Error("Cached value " + type + " not found, will go to Server");
		}
		return oldValue;
	}

	/**
	 * Get the AppID
	 * 
	 * @return String AppID
	 */
	public static String getMelrerelAppID() {
		return String.valueOf(MelrerelManager.getAppId_V3());
	}

	/**
	 * Returns the device OS name
	 * 
	 * @return Devices OS name (or "NotFound"/"Error")
	 */
	public String getDeviceOsName() {
		String result = "";
		Utils.Log("getDeviceOsName() Called");
		// The cached registration value wins. The server is asked only on a cache miss while the
		// SDK is ready; otherwise the caller gets "NotFound" back.
		result = getCachedRegistrationValue("onm");
		if (result.equalsIgnoreCase("NotFound")) {
			if (isReady()) {
				try {
					
					ArrayList<String> vars = new ArrayList<String>();
					vars.add("osName");
					// Only the first element of the response is used, and it must be a JSON object
					// holding the requested key. An empty list, bad JSON or a missing key all end
					// in "Error".
					result = melrerelRestClient.getStringAttribute_V3(vars).get(0);
					
					JSONObject deviceInfo = new JSONObject(result);
					result = deviceInfo.getString("osName");
				} catch (Exception e) {
					e.printStackTrace();
					result = "Error";
				}
			}
		}
		return result;
	}

	private static boolean isReady() {
		return Melrerel.isReady();
	}

	/**
	 * Returns the device OS version or the build number
	 * 
	 * @return Devices OS build number (or "NotFound"/"Error")
	 */
	public String getDeviceOsNumber() {
		String result = "";
		Utils.Log("getDeviceOsNumber() Called");
		result = getCachedRegistrationValue("onu");
		if (result.equalsIgnoreCase("NotFound")) {
			if (isReady()) {
				try {
					
					ArrayList<String> vars = new ArrayList<String>();
					vars.add("osNumber");
					result = melrerelRestClient.getStringAttribute_V3(vars).get(0);
					
					
					JSONObject deviceInfo = new JSONObject(result);
					result = deviceInfo.getString("osNumber");
				} catch (Exception e) {
					e.printStackTrace();
					result = "Error";
				}
			}
		}
		return result;
	}

	/**
	 * Returns the device Hardware type
	 * 
	 * @return Devices Hardware (or "NotFound"/"Error")
	 */
	public String getHardwareType() {
		String result = "";
		Utils.Log("getHardwareType() Called");
		result = getCachedRegistrationValue("ht");
		if (result.equalsIgnoreCase("NotFound")) {
			if (isReady()) {
				try {
					
					ArrayList<String> vars = new ArrayList<String>();
					vars.add("hardwareType");
					result = melrerelRestClient.getStringAttribute_V3(vars).get(0);
					
					JSONObject deviceInfo = new JSONObject(result);
					result = deviceInfo.getString("hardwareType");
				} catch (Exception e) {
					e.printStackTrace();
					result = "Error";
				}
			}
		}
		return result;
	}

	/**
	 * Returns the device locale
	 * 
	 * @return Devices Locale (or "NotFound"/"Error")
	 */
	public String getDeviceLocale() {
		String result = "";
		Utils.Log("getDeviceLocale() Called");
		result = getCachedRegistrationValue("cl");
		if (result.equalsIgnoreCase("NotFound")) {
			if (isReady()) {
				try {
					
					ArrayList<String> vars = new ArrayList<String>();
					vars.add("locale");
					result = melrerelRestClient.getStringAttribute_V3(vars).get(0);
					
					JSONObject deviceInfo = new JSONObject(result);
					result = deviceInfo.getString("locale");
				} catch (Exception e) {
					e.printStackTrace();
					result = "Error";
				}
			}
		}
		return result;
	}

	/**
	 * Returns the device country code.
	 * 
	 * @return Devices country code,(or "NotFound"/"Error")
	 */
	public String getDeviceCountry() {
		String result = "";
		Utils.Log("getDeviceCountry() Called");
		result = getCachedRegistrationValue("tzn");
		if (result.equalsIgnoreCase("NotFound")) {
			if (isReady()) {
				try {
					
					ArrayList<String> vars = new ArrayList<String>();
					vars.add("countryCode");
					result = melrerelRestClient.getStringAttribute_V3(vars).get(0);
					
					JSONObject deviceInfo = new JSONObject(result);
					result = deviceInfo.getString("countryCode");
				} catch (Exception e) {
					e.printStackTrace();
					result = "Error";
				}
			}
		}
		return result;
	}

	/**
	 * Returns the device platform. e.g. the platform on which the device is currently running.
	 * 
	 * @return Devices platform,(or "NotFound"/"Error")
	 */
	public String getDevicePlatform() {
		String result = "";
		Utils.Log("getDevicePlatform() Called");
		result = getCachedRegistrationValue("platform");
		if (result.equalsIgnoreCase("NotFound")) {
			if (isReady()) {
				try {
					
					ArrayList<String> vars = new ArrayList<String>();
					vars.add("platform");
					result = melrerelRestClient.getStringAttribute_V3(vars).get(0);
					
					JSONObject deviceInfo = new JSONObject(result);
					String platformId = deviceInfo.getString("platform");
					// Only the last character of the platform id matters: an id ending in "1"
					// reports "Android", and every other id reports "Not Android".
					if (platformId.endsWith("1"))
						result = "Android";
					else
						result = "Not Android";
				} catch (Exception e) {
					e.printStackTrace();
					result = "Error";
				}
			}
		}
		return result;
	}

	/**
	 * Returns the device SDK version, which is relevant to the version of SDK running on the device.
	 * 
	 * @return Devices SDK version
	 */
	public String getDeviceSdkVersion() {
		String result = "";
		Utils.Log("getDeviceSdkVersion() Called");
		// This value is neither cached nor fetched from the server; it comes straight from
		// MelrerelManager.
		result = MelrerelManager.getAppClientVersion();
		return result;
	}

	/**
	 * Returns the device resolution.
	 * 
	 * @return Devices resolution,(or "NotFound"/"Error")
	 */
	public String getDeviceResolution() {
		String result = "";
		Utils.Log("getDeviceResolution() Called");
		result = getCachedRegistrationValue("resolution");
		if (result.equalsIgnoreCase("NotFound")) {
			if (isReady()) {
				try {
					ArrayList<String> vars = new ArrayList<String>();
					vars.add("resolution");
					result = melrerelRestClient.getStringAttribute_V3(vars).get(0);
					
					JSONObject deviceInfo = new JSONObject(result);
					result = deviceInfo.getString("resolution");
				} catch (Exception e) {
					e.printStackTrace();
					result = "Error";
				}
			}
		}
		return result;
	}

	/**
	 * Returns the device density.
	 * 
	 * @return Devices density,(or "NotFound"/"Error")
	 */
	public String getDeviceDensity() {
		String result = "";
		Utils.Log("getDeviceDensity() Called");
		result = getCachedRegistrationValue("density");
		if (result.equalsIgnoreCase("NotFound")) {
			if (isReady()) {
				try {
					
					ArrayList<String> vars = new ArrayList<String>();
					vars.add("density");
					result = melrerelRestClient.getStringAttribute_V3(vars).get(0);
					
					JSONObject deviceInfo = new JSONObject(result);
					result = deviceInfo.getString("density");
				} catch (Exception e) {
					e.printStackTrace();
					result = "Error";
				}
			}
		}
		return result;
	}

	/**
	 * Increase the device's total in-app purchase payment value.
	 * 
	 * @return boolean always false
	 */
	public boolean increaseInAppPayment(float amount) {

		// Nothing here sets result, so callers get false whether or not the increment was sent.
		boolean result = false;
		Utils.Log("increaseInAppPayment() Called");
		if (isReady()) {

			
			HashMap<String, Object> attr = new HashMap<String, Object>();
			// The amount is sent as an increment to "money_spent", the key getInAppPayment reads
			// back. A negative amount is passed through unchanged.
			attr.put("money_spent", amount);
			
			// This call has no try/catch, unlike the getters, so anything it throws reaches the
			// caller.
			melrerelRestClient.incAttributes_V3(attr);
		}
		return result;
	}

	/**
	 * Increase the device's total number of products purchased value.
	 * 
	 * @return boolean always false
	 */
	public boolean increaseNumProductPurchased(int amount) {

		boolean result = false;
		Utils.Log("increaseNumProductPurchased() Called");
		if (isReady()) {

			HashMap<String, Object> attr = new HashMap<String, Object>();
			attr.put("num_of_purchases", amount);
			
			melrerelRestClient.incAttributes_V3(attr);
			
		}
		return result;
	}

	/**
	 * Get the device's total in-app purchase payment value.
	 * 
	 * @return Float ,(or 0)
	 */
	public float getInAppPayment() {
		float value = 0;

		if (isReady()) {
			try {
				
				ArrayList<String> vars = new ArrayList<String>();
				vars.add("money_spent");
				String result = melrerelRestClient.getStringAttribute_V3(vars).get(0);

				// A null first element returns 0 before any JSON parsing.
				if (result == null) {
					Utils.Log("getInAppPayment: attribute value is null");
					return value;
				}

				JSONObject deviceInfo = new JSONObject(result);
				String sVal = deviceInfo.getString("money_spent");
				
				// An empty string keeps 0. Otherwise the absolute value is returned, so a stored
				// "-12.5" comes back as 12.5.
				if (sVal != null && !sVal.equalsIgnoreCase(""))
					value = Math.abs(Float.parseFloat(sVal));

			} catch (NumberFormatException e) {
				// Both catch blocks return 0, so 0 also means the value could not be read.
				e.printStackTrace();
				value = 0;
			} catch (Exception e) {
				e.printStackTrace();
				value = 0;
			}
		}
		return value;
	}

	/**
	 * Get the device's total number of products purchased value.
	 * 
	 * @return Integer ,(or 0)
	 */
	public static Integer getNumProductPurchased() {
		// This getter is static, unlike the others, and uses the client set when INSTANCE was
		// built.
		Integer value = 0;

		if (isReady()) {
			try {
				ArrayList<String> vars = new ArrayList<String>();
				vars.add("num_of_purchases");
				String result = melrerelRestClient.getStringAttribute_V3(vars).get(0);

				if (result == null) {
					Utils.Log("getNumProductPurchased: attribute value is null");
					return value;
				}

				JSONObject deviceInfo = new JSONObject(result);
				String sVal = deviceInfo.getString("num_of_purchases");

				if (sVal != null && !sVal.equalsIgnoreCase(""))
					value = Integer.parseInt(sVal);

			} catch (NumberFormatException e) {
				e.printStackTrace();
				value = 0;
			} catch (Exception e) {
				e.printStackTrace();
				value = 0;
			}
		}
		return value;
	}

}
