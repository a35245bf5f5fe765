/*
 * Sets the device alias through MelrerelAliasAPI on a worker thread and passes the Boolean outcome
 * to an optional DeviceAliasCallback on the UI thread; setAlias stores the alias and starts the
 * task in one call.
 */
package com.melrerel.asyncs.alias;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.melrerel.api.alias.MelrerelAliasAPI;
import com.melrerel.utils.Utils;

/**
 * This class allows just for the ability to set the alias on the device
 * and return the result in the callback
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SetDeviceAliasAsync extends AsyncTask<String, Void, Boolean> {
	private DeviceAliasCallback delegate = null;
	/**
	 * doInBackground reads this field instead of params, so both start branches send the same
	 * alias even though the serial branch passes no arguments.
	 */
	String aliasToSet = "";
	
	public SetDeviceAliasAsync(DeviceAliasCallback delegate) {
		this.delegate = delegate;
	}
	
	public void setAlias(String aliasToSet) {
		this.aliasToSet = aliasToSet;
		
	    // Thread pool when parallel execution is supported, otherwise the default serial executor;
	    // each instance can be started once.
	    if(Utils.checkForParallelExecutionCapability())
	    {
	        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.aliasToSet);
	    }
	    else
	    {
	        this.execute();
	    }
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return MelrerelAliasAPI.getInstance().setDeviceAlias(this.aliasToSet);
	}
	
	@Override 
	protected void onPostExecute(Boolean result) {
		
		Utils.Log("SetDeviceAliasAsync result : " + Boolean.toString(result));
		
		// Without a delegate the result is only logged.
		if (this.delegate!=null) {
			Utils.Debug("SetDeviceAliasAsync Calling SetAliasCallback(" + Boolean.toString(result) + ")");
			this.delegate.SetAliasCallback(result);
		}	
	}
}
