package com.melrerel.asyncs.customfields;

import java.util.ArrayList;

/**
 * Callback class for Custom Fields AsyncTask classes
 */
public interface CustomFieldsCallback {

	public void SetCustomFieldCallback(boolean didSet);

	public void GetCustomFielsCallback(ArrayList<String> valueOfCustomField);

}
