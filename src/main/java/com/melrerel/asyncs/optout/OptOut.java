package com.melrerel.asyncs.optout;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.melrerel.MelrerelManager;
import com.melrerel.utils.Utils;

/**
 * AsyncTask class for opting the device out of (or back into) pushes or the inbox
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class OptOut extends AsyncTask<Void, Void, Boolean> {

	OptOutCallback delegate = null;
	String key;
	boolean optOutDecision;

	/**
	 * Starts the task
	 * 
	 * @param key
	 *            the device field to opt out of: "pushToken" or "inbox"
	 * @param optOutDecision
	 *            true to opt out, false to opt back in
	 * @param delegate
	 *            is an OptOutCallback delegator instance
	 */
	public OptOut(String key, boolean optOutDecision, OptOutCallback delegate) {
		this.key = key;
		this.optOutDecision = optOutDecision;
		this.delegate = delegate;

		// The task starts itself on construction, in the thread pool when the check allows, so it
		// does not queue behind other tasks.
		if (Utils.checkForParallelExecutionCapability())
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			this.execute();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		// The client receives the negated decision: true when opting back in.
		return MelrerelManager.getClient().OptOut_SQS(key, !optOutDecision);
	}

	/**
	 * {@inheritDoc} The callback hears whether the device is opted out now: the decision when the server took it,
	 * else the other way.
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		Utils.Log("OptOut " + key + " : " + result);
		// Opting out (true) that the server refused reports false, meaning the device is still
		// opted in.
		if (delegate != null)
			delegate.GetOptOutResult(key, result ? optOutDecision : !optOutDecision);
	}
}
