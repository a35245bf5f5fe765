/*
 * AIR-callable function that appends one tag to the device's tag list. call stores the context,
 * reads the tag from the first argument and starts AddTagsAsync, which fetches the current device
 * tags off the UI thread, adds the tag and sends the list back through Melrerel.addTagsToDevice.
 * call returns null at once, so the caller gets no result or failure.
 */
package com.melrerel;

import android.os.AsyncTask;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.melrerel.utils.Utils;

import java.util.ArrayList;

public class AddTagToDevice implements FREFunction {

	ArrayList< String> allTags;
	public ArrayList<String> mDeviceTagsList = null;
	private static FREContext mGlobalContext;
	String tag = null;

	@Override
	public FREObject call(FREContext ctx, FREObject[] passedArgs) {
		System.out.println("inside addTagToDevice");

		setmGlobalContext(ctx);

		Melrerel.freContext = ctx;
		try { 
			// Expects at least one argument; an empty array throws an exception not caught here,
			// and a conversion failure leaves tag at its previous value.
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


		new AddTagsAsync().execute();
		return null;
	}


	public static FREContext getmGlobalContext() {
		return mGlobalContext;
	}

	public static void setmGlobalContext(FREContext mGlobalContext) {
		AddTagToDevice.mGlobalContext = mGlobalContext;
	}

	public class AddTagsAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			allTags = Melrerel.getTagList();
			Utils.Debug("Got tags List = " + allTags);
			mDeviceTagsList = Melrerel.getDeviceTags();
			if (mDeviceTagsList != null) {
				Utils.Debug("Got tags from device = " + mDeviceTagsList);
				mDeviceTagsList.add(tag);	
			}				
			Melrerel.addTagsToDevice(mDeviceTagsList);					
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}

	}

}
