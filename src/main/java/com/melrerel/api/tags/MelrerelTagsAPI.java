package com.melrerel.api.tags;

import com.melrerel.Melrerel;
import com.melrerel.MelrerelManager;
import com.melrerel.connection.MelrerelClient;
import com.melrerel.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is a Melrerel Tags api: the device's tags (cached in the settings under "tags") and the app's tag list
 */
public class MelrerelTagsAPI
{
	private static final MelrerelTagsAPI INSTANCE = new MelrerelTagsAPI();
	private static MelrerelClient melrerelRestClient;

	private MelrerelTagsAPI()
	{
		// The client is static and created once, by the single instance.
		if (melrerelRestClient == null){
			melrerelRestClient = new MelrerelClient();
		}
	}

	public static MelrerelTagsAPI getInstance()
	{
		return INSTANCE;
	}

	private static boolean isReady()
	{
		return Melrerel.isReady();
	}

	/**
	 * Assigns tags to the device
	 * @return Boolean true when the server took them
	 */
	public Boolean addTagsToDevice(ArrayList<String> tags)
	{
		Utils.Log("addTagsToDevice() Called");
		// When not ready this returns false without calling the server.
		return isReady() && updateTags(tags, null);
	}

	/**
	 * Removes tags from the device
	 * @return Boolean true when the server took the removal
	 */
	public Boolean removeTagsFromDevice(ArrayList<String> tags)
	{
		Utils.Log("removeTagsFromDevice() Called");
		return isReady() && updateTags(null, tags);
	}

	private boolean updateTags(ArrayList<String> add, ArrayList<String> remove)
	{
		boolean result = melrerelRestClient.setTags_V3(add, remove);
		if (result)
			cleanTagCache();
		return result;
	}

	/**
	 * The device's tags, from the cache or else from the server
	 * @return the tags, or null when they cannot be had
	 */
	public ArrayList<String> getDeviceTags()
	{
		Utils.Log("getDeviceTags() Called");
		try
		{
			String cached = MelrerelManager.getSharedPreferences().getString("tags", null);
			// A cached list is returned without checking readiness or asking the server.
			if (cached != null)
			{
				Utils.Debug("Tags taken From Cache : " + cached);
				return melrerelRestClient.getArrayResult_V3(new JSONArray(cached));
			}
			if (isReady())
			{
				JSONObject response = melrerelRestClient.tag_V3("get");
				if (response != null)
				{
					JSONArray tags = response.getJSONObject("payload").getJSONObject("get").getJSONArray("tags");
					// The raw array is stored under "tags", so later reads are served from the
					// cache.
					MelrerelManager.setConfiguration("tags", tags.toString());
					return melrerelRestClient.getArrayResult_V3(tags);
				}
			}
		}
		catch (Exception e)
		{
			// A bad cached value or a missing response field gives null, not an empty list.
			Utils.Error("getDeviceTags failed : " + e.toString());
		}
		return null;
	}

	/**
	 * All the tags of the application
	 * @return the tags, empty when they cannot be had
	 */
	public ArrayList<String> getTagList()
	{
		Utils.Log("getTagList() Called");
		ArrayList<String> result = new ArrayList<String>();
		if (isReady())
		{
			JSONObject response = melrerelRestClient.tag_V3("app_tags");
			// A response without payload gives the empty list; a payload without app_tags passes
			// null to getArrayResult_V3.
			if (response != null && response.optJSONObject("payload") != null)
				result = melrerelRestClient.getArrayResult_V3(response.optJSONObject("payload").optJSONArray("app_tags"));
		}
		return result;
	}

	/**
	 * Clean the cached tags
	 * @return boolean true/false
	 */
	public Boolean cleanTagCache()
	{
		Utils.Log("cleanTagCache() Called");
		// The result is whatever removeConfiguration reports.
		return MelrerelManager.removeConfiguration("tags");
	}
}
