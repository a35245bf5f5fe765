package com.melrerel.asyncs.tags;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.melrerel.api.tags.MelrerelTagsAPI;
import com.melrerel.utils.Utils;

import java.util.ArrayList;

/**
 * AsyncTask class for adding tags to device
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AddDeviceTagsAsync extends AsyncTask<String, Void, Boolean> {

	DeviceTagsCallback delegate = null;
	ArrayList<String> tagsToAdd = null;

	/**
	 * @param delegate
	 *            is a DeviceTagsCallback delegator instance
	 */
	public AddDeviceTagsAsync(DeviceTagsCallback delegate) {
		this.delegate = delegate;
	}

	/**
	 * Wrapper method for AsyncTask creations
	 * 
	 * @param tagsToAdd
	 *            is an ArrayList of String tags which we want to assign to the
	 *            device
	 */
	public void addDeviceTags(ArrayList<String> tagsToAdd) {
		// Stored in a field because doInBackground ignores its varargs, so it must be set before
		// the task is executed.
		this.tagsToAdd = tagsToAdd;

		// The task can run only once, and calling this again on the same instance throws
		// IllegalStateException.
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
		// A null or empty list skips the API call and reports false, the same as a failed add.
		if (tagsToAdd != null && tagsToAdd.size() != 0)
			return MelrerelTagsAPI.getInstance().addTagsToDevice(tagsToAdd);

		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPostExecute(Boolean result) {

		Utils.Log("AddDeviceTagsAsync Device Tags : " + result.toString());
		if (delegate != null) {
			Utils.Debug("AddDeviceTagsAsync Calling SetDeviceTagsCallback : " + result.toString());
			delegate.SetDeviceTagsCallback(result);
		}
	}
}
