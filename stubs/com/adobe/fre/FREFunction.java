// Stand-in for the Adobe AIR runtime's native-extension API (not served): a function the ActionScript side calls.
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext ctx, FREObject[] args);
}
