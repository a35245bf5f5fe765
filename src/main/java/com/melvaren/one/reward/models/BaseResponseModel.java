/*
 * Base for response models: one constructor rejects a null response with a JSONException, the
 * other checks nothing, and two helpers read a required string field and a float field from a
 * JSONObject.
 */
package com.melvaren.one.reward.models;

import org.json.JSONException;
import org.json.JSONObject;

class BaseResponseModel {

    BaseResponseModel(final JSONObject responseObject) throws JSONException {
        if (responseObject == null) {
            throw new JSONException("Passed responseObject must be not null.");
        }
    }

    BaseResponseModel() {
    }

    protected String getMandatoryString(final JSONObject response, final String fieldName)
            throws JSONException {
        String value = response.getString(fieldName);
        if (value == null) {
            throw new JSONException("Response object " +
                    "not contains string value " + fieldName + ".");
        }

        return value;
    }

    /**
     * getDouble throws when the field is missing or not numeric. A value above Float.MAX_VALUE,
     * such as 1e39, is rejected because the float cast would turn it into infinity.
     */
    protected float getFloatValue(final JSONObject response, final String fieldName)
            throws JSONException {
        double valueDouble = response.getDouble(fieldName);
        if (valueDouble > Float.MAX_VALUE) {
            throw new JSONException("Value in " + fieldName + " is exceed Float.MAX_VALUE.");
        }

        return (float) valueDouble;
    }

}
