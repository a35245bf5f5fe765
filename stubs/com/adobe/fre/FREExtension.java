// Stand-in for the Adobe AIR runtime's native-extension API (FlashRuntimeExtensions.jar, part of the AIR host,
// not served): the extension class named in extension.xml, which the runtime initializes and asks for a context.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String extId);

	void dispose();
}
