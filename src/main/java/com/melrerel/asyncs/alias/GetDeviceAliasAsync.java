package com.melrerel.asyncs.alias;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.melrerel.api.alias.MelrerelAliasAPI;
import com.melrerel.utils.Utils;

/**
 * This class allows just for the ability to get the alias of the device in the
 * melrerel domain and return it in the callback
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GetDeviceAliasAsync extends AsyncTask<Void, Void, String> {

	DeviceAliasCallback delegate = null;	
	
	public GetDeviceAliasAsync(DeviceAliasCallback delegate) {
		this.delegate = delegate;
	}
	
	public void getAlias() {
	    // Uses the thread pool where parallel execution is available. The instance can be executed
	    // only once, so every lookup needs a new GetDeviceAliasAsync.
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
	protected String doInBackground(Void... params) {
		return MelrerelAliasAPI.getInstance().getDeviceAlias();
	}
	
	@Override 
	protected void onPostExecute(String result) {
		Utils.Log("GetDeviceAliasAsync result : " + result);
		
		if (delegate!=null) {
			Utils.Debug("GetDeviceAliasAsync Calling GetAliasCallback(" + result + ")");
			// Delivered on the UI thread with whatever the alias API returned.
			delegate.GetAliasCallback(result);
		}	
	}
}
