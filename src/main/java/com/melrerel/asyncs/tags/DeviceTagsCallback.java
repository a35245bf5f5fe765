/*
 * Callback interface for tag operations: clear, add and remove report a success flag, while the
 * two reads report a list of tag strings.
 */
package com.melrerel.asyncs.tags;

import java.util.ArrayList;

public interface DeviceTagsCallback {
	
	public void ClearTagsCacheCallback(boolean didClearDeviceTags);
	
	public void SetDeviceTagsCallback(boolean didAddDeviceTags);
	
	public void RemoveDeviceTagsCallback(boolean didRemoveDeviceTags);

	public void GetDeviceTagsCallback(ArrayList<String> deviceTags);

	public void GetAppTagsCallback(ArrayList<String> appTags);

	
}
