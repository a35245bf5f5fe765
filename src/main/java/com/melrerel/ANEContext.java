package com.melrerel;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The AIR extension's context: the functions the ActionScript side calls by name.
 */
public class ANEContext extends FREContext {

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("AddTagToDevice", new AddTagToDevice());
		functions.put("RemoveTagFromDevice", new RemoveTagFromDevice());
		functions.put("OnActivate", new OnActivate());
		return functions;
	}

	@Override
	public void dispose() {
	}
}
