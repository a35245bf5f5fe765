/*
 * Clears the alias cache kept by MelrerelAliasAPI on a worker thread and passes the Boolean
 * outcome to an optional DeviceAliasCallback on the UI thread.
 */
package com.melrerel.asyncs.alias;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.melrerel.api.alias.MelrerelAliasAPI;
import com.melrerel.utils.Utils;

/**
 * This class allows just for the ability to clear the cache from the
 * melrerel cache
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ClearAliasCacheAsync extends AsyncTask<Void, Void, Boolean> {

	DeviceAliasCallback delegate = null;	
	
	public ClearAliasCacheAsync(DeviceAliasCallback delegate) {
		this.delegate = delegate;
	}

	public void clearAliasCache() {
	    // Uses the thread pool when parallel execution is supported, otherwise the default serial
	    // executor; an instance can be started once only.
	    if(Utils.checkForParallelExecutionCapability())
	    {
	        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    }
	    else
	    {
	        this.execute();
	    }
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Runs off the UI thread, so a blocking cache clear does not stall the interface.
		return MelrerelAliasAPI.getInstance().cleanAliasCache();		
	}
	
	@Override 
	protected void onPostExecute(Boolean result) {
		Utils.Log("ClearAliasCacheAsync result : " + Boolean.toString(result));
		
		// With a null delegate the outcome is only logged.
		if (delegate!=null) {
			Utils.Debug("ClearAliasCacheAsync Calling ClearAliasCacheCallback(" + Boolean.toString(result) + ")");
			delegate.ClearAliasCacheCallback(result);
		}	
	}
}
