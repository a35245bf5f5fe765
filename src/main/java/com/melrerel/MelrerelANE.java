/*
 * AIR extension entry point: createContext returns a new ANEContext on each call; lifecycle hooks
 * do nothing.
 */
package com.melrerel;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class MelrerelANE implements FREExtension {

	@Override
	public FREContext createContext(String extId) {
		return new ANEContext();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

}
