// Stand-in for the dralatec traceback SDK's JSON result listener.
package com.dralatec.traceback;

import org.json.JSONObject;

public interface JsonResultListener {
	void onResult(JSONObject result);
}
