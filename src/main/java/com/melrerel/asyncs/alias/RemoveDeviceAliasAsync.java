package com.melrerel.asyncs.alias;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.melrerel.api.alias.MelrerelAliasAPI;
import com.melrerel.utils.Utils;

/**
 * This class allows just for the ability to remove the alias of the device in the
 * melrerel domain and return the result in the callback
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RemoveDeviceAliasAsync extends AsyncTask<Void, Void, Boolean> {

	DeviceAliasCallback delegate = null;	
	
	public RemoveDeviceAliasAsync(DeviceAliasCallback delegate) {
		this.delegate = delegate;
	}
	
	public void removeAlias() {
	    // Uses the thread pool where parallel execution is available. The instance can be executed
	    // only once, so every removal needs a new RemoveDeviceAliasAsync.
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
		return MelrerelAliasAPI.getInstance().removeDeviceAlias();		
	}
	
	@Override 
	protected void onPostExecute(Boolean result) {
		Utils.Log("RemoveDeviceAliasAsync result : " + Boolean.toString(result));
		
		// Runs on the UI thread. Without a delegate the outcome is visible only in the log.
		if (delegate!=null) {
			Utils.Debug("RemoveDeviceAliasAsync Calling RemoveAliasCallback(" + Boolean.toString(result) + ")");
			delegate.RemoveAliasCallback(result);
		}	
	}
}
