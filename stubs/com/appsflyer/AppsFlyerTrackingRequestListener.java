// Stand-in for the AppsFlyer SDK's tracking request listener.
package com.appsflyer;

public interface AppsFlyerTrackingRequestListener {
	void onTrackingRequestFailure(String error);
	void onTrackingRequestSuccess();
}
