// Stand-in for the dralatec traceback SDK's value listener.
package com.dralatec.traceback;

public interface OnValueReceivedListener {
	void onValueReceived(String key, String value);
}
