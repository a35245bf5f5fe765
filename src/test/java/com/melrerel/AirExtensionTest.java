package com.melrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import org.junit.Test;

/** The Adobe AIR extension, called as the AIR runtime calls it: the extension, its context, then functions by name. */
public class AirExtensionTest extends PushTestCase {
	FREContext context;
	Map<String, FREFunction> functions;

	/**
	 * The same order the AIR runtime follows: initialize, createContext, then getFunctions.
	 */
	void startExtension() {
		FREExtension extension = new MelrerelANE();
		extension.initialize();
		context = extension.createContext("com.melrerel.ane");
		functions = context.getFunctions();
	}

	void call(String function, String... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = new FREObject(args[i]);
		}
		functions.get(function).call(context, objects);
		// Lets the call's asynchronous work finish before the assertions.
		idle();
	}

	@Test
	public void tagsAreAddedAndRemovedAndTheAppActivated() throws Exception {
		init(KEY);
		startExtension();
		call("AddTagToDevice", "vip");
		call("AddTagToDevice", "gold");
		assertSame(context, Melrerel.freContext);
		// The server's tags come back sorted.
		assertEquals("[gold, vip]", device().tags.toString());
		call("RemoveTagFromDevice", "vip");
		assertEquals("[gold]", device().tags.toString());

		call("OnActivate");
		assertTrue(device().reports.get(0).has("activation"));
	}

	/** Before initAsync the SDK has no context: the host's calls fail, nothing breaks, and the server gets nothing. */
	@Test
	public void callsBeforeInitFailAndReachNothing() throws Exception {
		startExtension();
		// Made before init; the assertions after init show that it reached nothing.
		call("AddTagToDevice", "vip");
		assertFalse(Melrerel.isReady());
		assertFalse(Melrerel.setCustomField("level", 5));
		// Only now does the device register.
		init(KEY);
		assertTrue(device().tags.isEmpty());
		assertFalse(device().attributes.has("level"));
	}
}
