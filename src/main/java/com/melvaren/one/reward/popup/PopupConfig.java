/*
 * Carries the popup settings as immutable values that can come from a JSONObject, a Bundle or
 * direct arguments. The same values can be written back into a Bundle and turned into the widget
 * URL. The JSON and Bundle paths share the key constants below, which lets the Bundle constructor
 * read toBundle output back.
 */
package com.melvaren.one.reward.popup;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupConfig {

    /**
     * Each key names the same field in both the JSON input and the Bundle, so changing one changes
     * both formats. The query parameter names in getWidgetUrl are written separately and are not
     * affected.
     */
    private static final String MARGINS_FIELD    = "margins";
    private static final String CDN_URL_FIELD    = "cdnUrl";
    private static final String API_URL_FIELD    = "apiUrl";
    private static final String APP_KEY_FIELD    = "appKey";
    private static final String USER_ID_FIELD    = "userId";
    private static final String SESSION_ID_FIELD = "sessionId";
    private static final String CURRENCY_FIELD   = "currency";
    private static final String PLATFORM_FIELD   = "platform";
    private static final String DEEPLINK_FIELD   = "deeplink";
    private static final String LANG_FIELD       = "lang";
    private static final String SDK_VERSION_FIELD  = "sdkVersion";
    private static final String STATUS_ID_FIELD  = "statusId";
    private static final String SDK_ID_FIELD     = "sdkId";

    private final float  margins;
    private final String cdnUrl;
    private final String apiUrl;
    private final String appKey;
    private final String userId;
    private final String sessionId;
    private final String currency;
    private final String platform;
    private final String deeplink;
    private final int    sdkVersion;
    private final int    statusId;
    private final int    sdkId;
    private final String lang;

    /**
     * Strict: the org.json get methods throw JSONException when a key is missing or its value
     * can't be converted, so every field must be present. margins is read as a double and narrowed
     * to float.
     */
    public PopupConfig(JSONObject params) throws JSONException {
        this(
                (float) params.getDouble(MARGINS_FIELD),
                params.getString(CDN_URL_FIELD),
                params.getString(API_URL_FIELD),
                params.getString(APP_KEY_FIELD),
                params.getString(USER_ID_FIELD),
                params.getString(SESSION_ID_FIELD),
                params.getString(CURRENCY_FIELD),
                params.getString(PLATFORM_FIELD),
                params.getString(DEEPLINK_FIELD),
                params.getInt(SDK_VERSION_FIELD),
                params.getInt(STATUS_ID_FIELD),
                params.getInt(SDK_ID_FIELD),
                params.getString(LANG_FIELD)
        );
    }

    /**
     * Stores each argument as given; nulls and zeros are kept.
     */
    public PopupConfig(float margins, String cdnUrl, String apiUrl, String appKey, String userId,
                       String sessionId, String currency, String platform, String deeplink,
                       int sdkVersion, int statusId, int sdkId, String lang) {
        this.margins    = margins;
        this.cdnUrl     = cdnUrl;
        this.apiUrl     = apiUrl;
        this.appKey     = appKey;
        this.userId     = userId;
        this.sessionId  = sessionId;
        this.currency   = currency;
        this.platform   = platform;
        this.deeplink   = deeplink;
        this.sdkVersion = sdkVersion;
        this.statusId   = statusId;
        this.sdkId      = sdkId;
        this.lang       = lang;
    }

    /**
     * Lenient, unlike the JSON constructor: a missing key yields the Bundle defaults, which are 0
     * for margins and the ints and null for the strings. getWidgetUrl then treats those defaults
     * as absent for its optional parameters.
     */
    public PopupConfig(Bundle bundle) {
        this(
                bundle.getFloat(MARGINS_FIELD),
                bundle.getString(CDN_URL_FIELD),
                bundle.getString(API_URL_FIELD),
                bundle.getString(APP_KEY_FIELD),
                bundle.getString(USER_ID_FIELD),
                bundle.getString(SESSION_ID_FIELD),
                bundle.getString(CURRENCY_FIELD),
                bundle.getString(PLATFORM_FIELD),
                bundle.getString(DEEPLINK_FIELD),
                bundle.getInt(SDK_VERSION_FIELD),
                bundle.getInt(STATUS_ID_FIELD),
                bundle.getInt(SDK_ID_FIELD),
                bundle.getString(LANG_FIELD)
        );
    }

    public float getMargins() {
        return margins;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getSdkId() {
        return sdkId;
    }

    public String getLang() {
        return lang;
    }

    public Bundle toBundle() {
        return toBundle(new Bundle());
    }

    /**
     * Writes every field into the given bundle, overwriting any values already under these keys,
     * and returns that same bundle. Passing the result to the Bundle constructor rebuilds the same
     * field values.
     */
    public Bundle toBundle(Bundle bundle) {
        bundle.putFloat(MARGINS_FIELD, margins);
        bundle.putString(CDN_URL_FIELD, cdnUrl);
        bundle.putString(API_URL_FIELD, apiUrl);
        bundle.putString(APP_KEY_FIELD, appKey);
        bundle.putString(USER_ID_FIELD, userId);
        bundle.putString(SESSION_ID_FIELD, sessionId);
        bundle.putString(CURRENCY_FIELD, currency);
        bundle.putString(PLATFORM_FIELD, platform);
        bundle.putString(DEEPLINK_FIELD, deeplink);
        bundle.putInt(SDK_VERSION_FIELD, sdkVersion);
        bundle.putInt(STATUS_ID_FIELD, statusId);
        bundle.putInt(SDK_ID_FIELD, sdkId);
        bundle.putString(LANG_FIELD, lang);
        return bundle;
    }

    /**
     * Uses cdnUrl plus /index.html as an already-encoded path, so cdnUrl is not escaped, while
     * appendQueryParameter encodes each query value. Some names differ from the fields: apiUrl is
     * sent as oneRewardUrl, sdkVersion as sdkV and statusId as s.
     */
    public String getWidgetUrl() {

        final Uri.Builder uriBuilder = new Uri.Builder()
                .encodedPath(cdnUrl + "/index.html")
                .appendQueryParameter("oneRewardUrl", apiUrl)
                .appendQueryParameter("appKey", appKey)
                .appendQueryParameter("userId", userId)
                .appendQueryParameter("sessionId", sessionId)
                .appendQueryParameter("currency", currency)
                .appendQueryParameter("platform", platform);

        // TextUtils.isEmpty is true for both null and empty strings, so either one leaves deeplink
        // out; lang below is handled the same way.
        if (!TextUtils.isEmpty(deeplink)) {
            uriBuilder.appendQueryParameter("deeplink", deeplink);
        }

        if (!TextUtils.isEmpty(lang)) {
            uriBuilder.appendQueryParameter("lang", lang);
        }

        // Zero counts as unset for all three int fields. For example, statusId 0 adds no s
        // parameter, while 3 adds s=3.
        if (sdkVersion != 0) {
            uriBuilder.appendQueryParameter("sdkV", String.valueOf(sdkVersion));
        }

        if (sdkId != 0){
            uriBuilder.appendQueryParameter("sdkId", String.valueOf(sdkId));
        }

        if (statusId != 0) {
            uriBuilder.appendQueryParameter("s", String.valueOf(statusId));
        }

        return uriBuilder.build().toString();
    }

}
