/*
 * String constants for action names, request keys, environment names, message target types and
 * push-button identifiers; the class holds only public static final fields and has no behaviour.
 */
package com.melrerel;

public class Actions_V3 {

	/**
	 * Device action names in CamelCase, except the lowercase time and the two report values below.
	 */
	public static final String DEVICE_ACTIVATE = "ApplicationActivate";
	public static final String DEVICE_BG = "ApplicationToBG";
	public final static String DEVICE_OPT_OUT = "OptOut";
	public final static String DEVICE_UPDATE = "UpdateFields";
	public final static String DEVICE_UPDATE_TAGS = "UpdateTags";
	public final static String CHANGE_DEVICE_ID = "ChangeDeviceID";
	public final static String DEVICE_TAGS = "DeviceTags";
	public final static String DEVICE_REGISTER = "DeviceAdd";
	public final static String GET_SERVER_TIME = "time";
	public static final String DEVICE_SET_DATES = "SetDateField";
	public static final String DEVICE_SET_NUMERIC = "SetNumericField";
	public static final String DEVICE_SET_TAGS = "SetTags";
	public static final String REPORT_DEVICE_PUSH_OPEN = "push_open";
	public static final String REPORT_DEVICE_MESSAGE_ACTION_OPEN = "rich_open";

	/**
	 * Lowercase keys such as app_conf and messages; DEFAULT_VALUES here has the same value as
	 * Configuration.DEFAULT_VALUES, so either constant matches the other.
	 */
	public final static String GET_APPLICATION_CONFIGURATION = "app_conf";
	public static final String DEFAULT_VALUES = "default_values";
	public static final String GET = "get";
	public static final String SET = "set";
	public static final String REMOVE = "remove";
	public static final String REGISTER_DEVICE = "register";
	public static final String GET_DEVICE_MESSAGES = "messages";
	public static final String REPORT_APPLICATION_ACTIVE = "activation";
	public final static String GET_TAGS = "tags";
	public final static String GET_APPLICATION_TAGS = "app_tags";
	/**
	 * Environment names; as Java strings they must be matched with equals, since a value built at
	 * runtime is not the same object as these literals.
	 */
	public static final String DEV_ENV = "dev";
	public static final String QA_ENV = "qa";
	public static final String PROD_ENV = "prod";

	public static final String KEY_VALUE = "key-value";
	public static final String PUSH = "push";
	public static final String TAG = "tag";
	public static final String ALIAS = "alias";
	public static final String SEGMENT = "segment";
	public static final String ATTRIBUTE = "attribute";
	public static final String INTERSTITIAL = "interstitial";

	/**
	 * A second, CamelCase set of open-report names, distinct from REPORT_DEVICE_PUSH_OPEN and
	 * REPORT_DEVICE_MESSAGE_ACTION_OPEN above; java.lang.String below is the same type as String.
	 */
	public static final String DEVICE_PUSH_OPEN = "DevicePushOpen";
	public static final String DEVICE_RICH_OPEN = "DeviceRichOpen";
	public static final String DEVICE_PUSH_RICH_OPEN = "RichPushOpen";
	public static final java.lang.String DEVICE_INCREASE_NUM_OF_PRODUCTS = "IncreaseNumOfProductPurchased";
	public static final java.lang.String DEVICE_INCREASE_INAPP_PAYMENT = "IncreaseInAppPayment";
	public static final java.lang.String DEVICE_SET_QUIET_TIME = "SetQuietTime";
	public static final java.lang.String DEVICE_SET_ALIAS = "SetAlias";
	

	/**
	 * Identifiers for the three push buttons and for the notification body itself.
	 */
	public static final String PUSH_BUTTON_1 = "button1";
	public static final String PUSH_BUTTON_2 = "button2";
	public static final String PUSH_BUTTON_3 = "button3";
	public static final String PUSH_BUTTON_NOTIFICATION = "notification";



}
