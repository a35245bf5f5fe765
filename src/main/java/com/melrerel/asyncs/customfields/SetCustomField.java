package com.melrerel.asyncs.customfields;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.melrerel.Melrerel;
import com.melrerel.utils.Utils;

/**
 * AsyncTask class for setting Custom Field value
 */

@SuppressLint("NewApi")
public class SetCustomField extends AsyncTask<String, Void, Boolean> {

	CustomFieldsCallback delegate = null;

	String fieldName = "";
	Object fieldValue = null;

	/**
	 * @param delegate
	 *            is a CustomFieldsCallback delegator instance
	 */
	public SetCustomField(CustomFieldsCallback delegate) {
		this.delegate = delegate;
	}

	/**
	 * Wrapper method for AsyncTask creations
	 * 
	 * @param aName
	 *            is a String name of the Custom Field
	 * @param aValue
	 *            is an Object representing value of the Custom Field
	 */
	public void setCustomField(String aName, Object aValue) {
		this.fieldName = aName;
		this.fieldValue = aValue;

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
	protected Boolean doInBackground(String... attributes) {
		return Melrerel.setCustomField(fieldName, fieldValue);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPostExecute(Boolean didStore) {

		if (delegate != null)
			delegate.SetCustomFieldCallback(didStore);
	}

}
