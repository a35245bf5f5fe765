/*
 * Removes one tag from the device for an AIR native-extension call without blocking the caller.
 * The call records the context on Melrerel, reads the first argument as the tag, starts a
 * background task and returns null at once. The task sends the tag in a one-item list to
 * Melrerel.removeTagsFromDevice, then reloads the device's tags into mDeviceTagsList.
 */
package com.melrerel;

import android.os.AsyncTask;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.util.ArrayList;

public class RemoveTagFromDevice implements FREFunction {

	ArrayList< String> allTags;
	public ArrayList<String> mDeviceTagsList = null;
	private static FREContext mGlobalContext;
	public ArrayList< String> mRemovedTags = null;
	String tag = null;

	@Override
	public FREObject call(FREContext ctx, FREObject[] passedArgs) {
		System.out.println("inside removeTagFromDevice");

		// A fresh list on each call means the task's list holds only the latest tag.
		mRemovedTags = new ArrayList<String>();
				
		Melrerel.freContext = ctx;
		try {
			// If reading fails, the error is only printed and tag keeps its earlier value, which
			// is null on the first call.
			tag = passedArgs[0].getAsString();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		new RemoveTagAsync().execute();
		
				
		return null;
	}


	private static FREContext getmGlobalContext() {
		return mGlobalContext;
	}

	private static void setmGlobalContext(FREContext mGlobalContext) {
		RemoveTagFromDevice.mGlobalContext = mGlobalContext;
	}


	public class RemoveTagAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			mRemovedTags.add(tag);
			Melrerel.removeTagsFromDevice(mRemovedTags);
			mDeviceTagsList = Melrerel.getDeviceTags();
						
			return null;
		}

	}

}
