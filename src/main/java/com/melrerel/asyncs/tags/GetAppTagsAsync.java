/*
 * Fetches the application's full tag list from MelrerelTagsAPI off the UI thread and passes it to
 * an optional DeviceTagsCallback once done. getAppTags starts the task, doInBackground returns the
 * API list unchanged, and onPostExecute logs it and calls GetAppTagsCallback on the UI thread.
 */
package com.melrerel.asyncs.tags;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.melrerel.api.tags.MelrerelTagsAPI;
import com.melrerel.utils.Utils;

import java.util.ArrayList;

/**
 * AsyncTask class for getting all Application tags list
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GetAppTagsAsync extends AsyncTask<Void, Void, ArrayList<String>> {

	DeviceTagsCallback delegate = null;

	/**
	 * @param delegate
	 *            is a DeviceTagsCallback delegator instance
	 */
	public GetAppTagsAsync(DeviceTagsCallback delegate) {
		this.delegate = delegate;
	}

	/**
	 * Wrapper method for AsyncTask creations
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void getAppTags() {
		// Picks the thread pool executor when Utils allows parallel execution, so this fetch need
		// not queue behind other serial tasks; each instance can run only once.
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
		return MelrerelTagsAPI.getInstance().getTagList();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPostExecute(ArrayList<String> result) {

		Utils.Log("GetAppTagsAsync Device Tags : " + result.toString());
		// With a null delegate the list is only logged.
		if (delegate != null) {
			Utils.Debug("GetAppTagsAsync Calling GetAppTagsCallback : " + result.toString());
			delegate.GetAppTagsCallback(result);
		}
	}
}
