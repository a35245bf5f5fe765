/*
 * Static helpers that create a new worker for each call and hand it the caller's callback along
 * with the field data.
 */
package com.melrerel.asyncs.customfields;

import java.util.ArrayList;

/**
 * Common class for Custom Fields AsyncTask classes
 */
public class CustomFieldInvocationClass {

	public static void setCustomField(CustomFieldsCallback delegate,
			String nameOfField, Object valueOfField) {
		// Each call builds its own instance, and this class keeps nothing between calls.
		new SetCustomField(delegate).setCustomField(nameOfField, valueOfField);
	}

	public static void getCustomField(CustomFieldsCallback delegate,
			ArrayList<String> listOfFields) {
		new GetCustomField(delegate).getCustomField(listOfFields);
	}
}
