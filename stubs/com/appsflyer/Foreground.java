// Stand-in for the AppsFlyer SDK's foreground tracker: only its nested listener.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;

public class Foreground {
	public interface Listener {
		void onBecameBackground(Context context);
		void onBecameForeground(Activity activity);
	}
}
