// Stand-in for the dralatec traceback SDK's frame listener.
package com.dralatec.traceback;

public interface FrameListener {
	void onFrameChanged();
}
