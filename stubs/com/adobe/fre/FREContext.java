// Stand-in for the Adobe AIR runtime's native-extension API (not served): an extension context; the runtime
// calls the functions its map names when the ActionScript side calls them by name.
package com.adobe.fre;

import java.util.Map;

/**
 * Lacks the runtime's getActivity and dispatchStatusEventAsync.
 */
public abstract class FREContext {
	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
