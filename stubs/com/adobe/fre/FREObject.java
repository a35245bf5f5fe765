// Stand-in for the Adobe AIR runtime's native-extension API (not served): an ActionScript value the runtime
// hands to a function; here it holds a string.
package com.adobe.fre;

public class FREObject {
	private final String value;

	public FREObject(String value) {
		this.value = value;
	}

	public String getAsString() throws IllegalStateException, FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException {
		return value;
	}
}
