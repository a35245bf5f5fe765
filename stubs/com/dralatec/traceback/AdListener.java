// Stand-in for the dralatec traceback SDK's ad listener.
package com.dralatec.traceback;

public interface AdListener {
	void adClosed(String id, Advertising.AdType type);
	void adDisplayed(String id, Advertising.AdType type);
}
