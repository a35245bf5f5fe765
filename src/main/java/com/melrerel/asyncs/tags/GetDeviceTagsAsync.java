/*
 * Fetches the tags currently assigned to this device from MelrerelTagsAPI on a background thread
 * and reports them to an optional DeviceTagsCallback. getDeviceTags starts the task,
 * doInBackground returns the API's list as is, and onPostExecute logs it and calls
 * GetDeviceTagsCallback on the UI thread.
 */
package com.melrerel.asyncs.tags;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.melrerel.api.tags.MelrerelTagsAPI;
import com.melrerel.utils.Utils;

import java.util.ArrayList;

/**
 * AsyncTask class for getting all Melrerel tags assigned to device
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GetDeviceTagsAsync extends AsyncTask<Void, Void, ArrayList<String>> {

	DeviceTagsCallback delegate = null;

	/**
	 * @param delegate
	 *            is a DeviceTagsCallback delegator instance
	 */
	public GetDeviceTagsAsync(DeviceTagsCallback delegate) {
		this.delegate = delegate;
	}

	/**
	 * Wrapper method for AsyncTask creations
	 */
	public void getDeviceTags() {
		// Makes the same executor choice as the other tag tasks: the thread pool when Utils allows
		// parallel execution, otherwise plain execute, with one run per instance.
		if (Utils.checkForParallelExecutionCapability())
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			this.execute();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ArrayList<String> doInBackground(Void... params) {
		return MelrerelTagsAPI.getInstance().getDeviceTags();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPostExecute(ArrayList<String> result) {
		// String concatenation logs a null list as the text null instead of failing.
		Utils.Log("GetDeviceTagsAsync Device Tags : " + result);
		if (delegate != null) {
			Utils.Debug("GetDeviceTagsAsync Calling GetDeviceTagsCallback : " + result);
			delegate.GetDeviceTagsCallback(result);
		}
	}
}
