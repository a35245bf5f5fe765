package com.melrerel.asyncs.tags;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.melrerel.api.tags.MelrerelTagsAPI;
import com.melrerel.utils.Utils;

import java.util.ArrayList;

/**
 * AsyncTask class for removing tags from device
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RemoveDeviceTagsAsync extends AsyncTask<String, Void, Boolean> {

	DeviceTagsCallback delegate = null;
	ArrayList<String> tagsToRemove = null;

	/**
	 * @param delegate
	 *            is a DeviceTagsCallback delegator instance
	 */
	public RemoveDeviceTagsAsync(DeviceTagsCallback delegate) {
		this.delegate = delegate;
	}

	/**
	 * Wrapper method for AsyncTask creations
	 * 
	 * @param tagsToRemove
	 *            is an ArrayList of String tags which we want to be removed
	 *            from the device
	 */
	public void removeDeviceTags(ArrayList<String> tagsToRemove) {
		// doInBackground ignores its varargs and reads this field, so it must be assigned before
		// the task is executed.
		this.tagsToRemove = tagsToRemove;

		// Only one execution per instance is allowed, and reuse throws IllegalStateException.
		if (Utils.checkForParallelExecutionCapability())
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			this.execute();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Boolean doInBackground(String... params) {
		// A null or empty list never reaches the API and yields false, which the callback cannot
		// tell apart from a failed removal.
		if (tagsToRemove != null && tagsToRemove.size() != 0)
			return MelrerelTagsAPI.getInstance().removeTagsFromDevice(tagsToRemove);
		
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		Utils.Log("RemoveDeviceTagsAsync Device Tags : " + result);
		if (delegate != null) {
			Utils.Debug("RemoveDeviceTagsAsync Calling RemoveDeviceTagsCallback : " + result);
			delegate.RemoveDeviceTagsCallback(result);
		}
	}
}
