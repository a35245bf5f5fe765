/*
 * Static wrappers, one per tag operation, that each construct a new worker around the caller's
 * DeviceTagsCallback and invoke that worker's single method.
 */
package com.melrerel.asyncs.tags;

import java.util.ArrayList;

public class TagsInvocationClass {
	
	public static void setDeviceTagsAsync(DeviceTagsCallback delegate, ArrayList<String> tagsToSet) {
		// The list is passed on as given; this class does not check it for null or empty input.
		new AddDeviceTagsAsync(delegate).addDeviceTags(tagsToSet);
	}
	
	
	public static void removeDeviceTagsAsync(DeviceTagsCallback delegate, ArrayList<String> tagsToRemove) {
		new RemoveDeviceTagsAsync(delegate).removeDeviceTags(tagsToRemove);
	}
	
	
	/**
	 * The device and application tag reads take no input, so only the delegate is passed.
	 */
	public static void getDeviceTagsAsync(DeviceTagsCallback delegate) {
		new GetDeviceTagsAsync(delegate).getDeviceTags();
	}
	
	
	public static void getApplicationTagsAsync(DeviceTagsCallback delegate) {
		new GetAppTagsAsync(delegate).getAppTags();
	}
	
	
	/**
	 * Clearing the cache is a separate call; the set and remove wrappers here never invoke it.
	 */
	public static void cleanDeviceTagsCacheAsync(DeviceTagsCallback delegate) {
		new CleanDeviceCacheAsync(delegate).clearDeviceTagsCache();
	}
	

}
