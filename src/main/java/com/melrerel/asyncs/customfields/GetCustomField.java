package com.melrerel.asyncs.customfields;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.melrerel.Melrerel;
import com.melrerel.utils.Utils;

import java.util.ArrayList;

/**
 * AsyncTask class to get the specific value of custom field
 */

@SuppressLint("NewApi")
public class GetCustomField extends AsyncTask<Void, Void, Boolean> {

	CustomFieldsCallback delegate = null;
	private ArrayList<String> listOfValuesFromServer;
	private ArrayList<String> listOfAttributes;

	/**
	 * @param delegate
	 *            is a CustomFieldsCallback delegator instance
	 */
	public GetCustomField(CustomFieldsCallback delegate) {
		this.delegate = delegate;
	}

	/**
	 * Wrapper method for AsyncTask creations
	 * 
	 * @param listOfAttributes
	 *            is an ArrayList of attributes names which we need to get their
	 *            values
	 */
	public void getCustomField(ArrayList<String> listOfAttributes) {
		this.listOfAttributes = listOfAttributes;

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
	protected Boolean doInBackground(Void... attributes) {
		listOfValuesFromServer = Melrerel.getCustomFieldsValues(listOfAttributes);
		return listOfValuesFromServer != null && listOfValuesFromServer.size() > 0 ? true : false;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPostExecute(Boolean isValueExists) {

		if (delegate != null)
			if (isValueExists) {
				delegate.GetCustomFielsCallback(listOfValuesFromServer);
			} else {
				delegate.GetCustomFielsCallback(null);
			}
	}

}
