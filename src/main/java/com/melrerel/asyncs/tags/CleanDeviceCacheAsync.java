/*
 * Runs MelrerelTagsAPI's tag cache cleanup on a background thread and delivers its boolean outcome
 * to an optional DeviceTagsCallback on the UI thread. Calling clearDeviceTagsCache starts the
 * task, doInBackground performs the clean, and onPostExecute logs and forwards the result.
 */
package com.melrerel.asyncs.tags;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.melrerel.api.tags.MelrerelTagsAPI;
import com.melrerel.utils.Utils;

/**
 * AsyncTask class for cleaning Melrerel tags cache
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CleanDeviceCacheAsync extends AsyncTask<Void, Void, Boolean> {

	DeviceTagsCallback delegate = null;

	/**
	 * @param delegate
	 *            is a DeviceTagsCallback delegator instance
	 */
	public CleanDeviceCacheAsync(DeviceTagsCallback delegate) {
		this.delegate = delegate;
	}

	/**
	 * Wrapper method for AsyncTask creations
	 */
	public void clearDeviceTagsCache() {
		// Uses the shared thread pool when Utils reports that parallel execution is available,
		// otherwise the default execute path; an AsyncTask instance can only be started once.
		if (Utils.checkForParallelExecutionCapability()) {
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			this.execute();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		return MelrerelTagsAPI.getInstance().cleanTagCache();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		Utils.Log("CleanDeviceCacheAsync Device Tags : " + result);
		// With no delegate the outcome is only written to the log.
		if (delegate != null) {
			Utils.Debug("CleanDeviceCacheAsync Calling ClearTagsCacheCallback : " + result);
			delegate.ClearTagsCacheCallback(result);
		}
	}
}
