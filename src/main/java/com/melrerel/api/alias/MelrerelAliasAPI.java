/*
 * Reads, sets and clears a device alias, which is cached in shared preferences under the key
 * "alias" and also stored on the server through MelrerelClient. Writes try updateDeviceFields
 * first and fall back to setAttributes_V3, and they change the local cache only after a server
 * call reports success. Reads return the cached value when it is non-empty, and otherwise fetch
 * the attribute from the server and parse it as JSON. Every server call is gated on
 * Melrerel.isReady(), and exceptions are caught and turned into false or an empty string.
 */
package com.melrerel.api.alias;

import android.util.Log;

import com.melrerel.Melrerel;
import com.melrerel.MelrerelManager;
import com.melrerel.connection.MelrerelClient;
import com.melrerel.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is a Melrerel Alias api
 */
public class MelrerelAliasAPI
{
	private static final MelrerelAliasAPI INSTANCE = new MelrerelAliasAPI();
	/**
	 * Static and shared with every method; the private constructor creates it once, when the
	 * eagerly built INSTANCE is initialised.
	 */
	private static MelrerelClient melrerelRestClient;
	
	private MelrerelAliasAPI()
	{
		if (melrerelRestClient == null){
			melrerelRestClient = new MelrerelClient();
		}
	}
	
	public static MelrerelAliasAPI getInstance()
	{
		return INSTANCE;
	}
	
	

	/**
	 * This call will set a unique targetable alias to the device
	 * If the alias equals the saved ALIAS nothing is sent
	 * @param alias the alias to set
	 * @return boolean true/false
	 */
	public boolean setDeviceAlias(final String alias)
	{
		boolean result = true;
		try
		{
			Utils.Log("setDeviceAlias() Called");
			String oldValue = MelrerelManager.getSharedPreferences().getString("alias", null);
			// An unchanged alias skips the network and returns true; a missing cached value always
			// counts as changed.
			if (oldValue == null || !oldValue.equals(alias))
			{
				if (isReady())
				{
					// If the primary update succeeds, the cache write decides the result;
					// otherwise the V3 attribute call is tried.
					if (melrerelRestClient.updateDeviceFields("set",alias, "alias"))
						result = MelrerelManager.setConfiguration("alias",alias);
					else
					{
						HashMap<String , Object> vars = new HashMap<String , Object>();
						vars.put("alias", alias);
						
						if(melrerelRestClient.setAttributes_V3(vars))
						{
							Log.d("MelrerelSDK", "Set Alias on Server :"+alias);
							result = MelrerelManager.setConfiguration("alias",alias);
							if(result)
								Log.d("MelrerelSDK", "Set Alias on Device :"+alias);
							else
								Log.e("MelrerelSDK", "Failed to set Alias on Device");
						}
						else
						{
							Log.e("MelrerelSDK", "Failed to set Alias on Server. Check connectivity/networking");
							Log.e("MelrerelSDK", "If problem continues contact Melrerel Support (help@vendor.example) & Add LogCAT data to email.");
							result = false;
						}
					}
					
				}
				else
					result = false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	private static boolean isReady()
	{
		return Melrerel.isReady();
	}
	
	/**
	 * This Call will remove the ALIAS from the Device
	 * @return boolean true/false
	 */
	public boolean removeDeviceAlias()
	{
		// Starts false, so a not-ready SDK returns false without touching the server or the cache.
		boolean result = false;
		try
		{
			Utils.Log("removeDeviceAlias() Called");
			if (isReady())
			{
				// Clearing sends an empty string; the cached entry is deleted only once one of the
				// two server calls succeeds.
				result = melrerelRestClient.updateDeviceFields("set","", "alias");
				if (result)
					MelrerelManager.removeConfiguration("alias");
				else
				{
					HashMap<String , Object> vars = new HashMap<String , Object>();
					vars.put("alias","");
					result = melrerelRestClient.setAttributes_V3(vars);
					if(result)
						MelrerelManager.removeConfiguration("alias");
					else
					{
						Utils.Error("MelrerelSDK : Failed to remove Alias on Server. Check connectivity/networking.");
						Utils.Error("MelrerelSDK : If problem continues contact Melrerel Support (help@vendor.example) & Add LogCAT data to email.");
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * This call will retrieve the current ALIAS on the device
	 * @return String The ALIAS, or an empty/null value if there is no alias
	 */
	public String getDeviceAlias()
	{
		String result = "";
		try
		{
			Utils.Log("getDeviceAlias() Called");
			String oldValue = MelrerelManager.getSharedPreferences().getString("alias",null);
			Utils.Log("getDeviceAlias() oldValue = " + oldValue);
			// An empty cached string is treated like a missing one and falls through to the server
			// lookup.
			if (oldValue != null && !oldValue.equalsIgnoreCase(""))
			{
				result = oldValue;
				Utils.Debug("Alias Value taken From Cache : "+result);
			}
			else
			{
				// not ready: the cached (null or empty) value is returned as is
				result = oldValue;
				// When not ready, the null or empty cached value set above is returned unchanged.
				if (isReady())
				{	
					ArrayList<String> vars = new ArrayList<String>();
					vars.add("alias");
					ArrayList<String> res = (ArrayList<String>) melrerelRestClient.getAttributes_V3(vars);
					
					// A null response becomes "", which the JSON parse below rejects, so the catch
					// also returns "".
					if(res == null)
						result = "";
					else
						result = res.get(0);

					try
					{
						// The first element must be a JSON object with an "alias" field; for
						// example {"alias":"bob"} yields "bob". The fetched value is not written
						// back to the cache.
						JSONObject payload = new JSONObject(result);
						result = payload.getString("alias");
					}
					catch (JSONException e)
					{
						Utils.Error("MelrerelSDK : No Alias from Server,failed to read payload. Check connectivity/networking.");
						Utils.Error("MelrerelSDK : If problem continues contact Melrerel Support (help@vendor.example) & Add LogCAT data to email.");
						result = "";
					}
					
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = "";
		}
		
		return result;
	}
	
	
	/**
	 * Clean the cached Alias value
	 * @return boolean true/false
	 */
	public boolean cleanAliasCache()
	{
		boolean result = false;
		try
		{
			Utils.Log("cleanAliasCache() Called");
			// Only the local preference is removed; the alias on the server is left in place.
			result = MelrerelManager.removeConfiguration("alias");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
