/*
 * Drives the SDK's tag, alias, custom-field and opt-out calls through one Results object, which
 * records each callback as a short string in the shared events list. Each test then compares that
 * list with the expected order once idle() has drained the main looper. Most tests start from
 * init(KEY), which registers the device with the push server, and check the server's side through
 * device(), the record kept under the SDK's device id. The two failure tests reuse callEach, so
 * the same eight calls show how each API answers when the device is unregistered and when the
 * server refuses it.
 */
package com.melrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Bundle;

import com.melrerel.api.attributes.MelrerelDeviceAttributes;
import com.melrerel.asyncs.alias.AliasInvocationClass;
import com.melrerel.asyncs.alias.DeviceAliasCallback;
import com.melrerel.asyncs.customfields.CustomFieldInvocationClass;
import com.melrerel.asyncs.customfields.CustomFieldsCallback;
import com.melrerel.asyncs.optout.OptOutCallback;
import com.melrerel.asyncs.optout.OptOutInvocationClass;
import com.melrerel.asyncs.tags.DeviceTagsCallback;
import com.melrerel.asyncs.tags.TagsInvocationClass;
import com.melrerel.stub.PushServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Tags, alias, custom fields, opt-out and device attributes, as the host calls them, against the push server. */
public class DeviceFieldsTest extends PushTestCase {

	/** The host's callbacks: each result lands in events, in order. */
	class Results implements DeviceTagsCallback, DeviceAliasCallback, CustomFieldsCallback, OptOutCallback {
		/**
		 * Several callbacks share a prefix such as "set", "remove" or "clean", so the strings
		 * alone do not say which API answered; the order of the calls in each test does.
		 */
		public void ClearTagsCacheCallback(boolean cleared) {
			events.add("clean " + cleared);
		}

		public void SetDeviceTagsCallback(boolean added) {
			events.add("set " + added);
		}

		public void RemoveDeviceTagsCallback(boolean removed) {
			events.add("remove " + removed);
		}

		public void GetDeviceTagsCallback(ArrayList<String> tags) {
			events.add("tags " + tags);
		}

		public void GetAppTagsCallback(ArrayList<String> tags) {
			events.add("app " + tags);
		}

		public void GetAliasCallback(String alias) {
			events.add("alias " + alias);
		}

		public void SetAliasCallback(Boolean set) {
			events.add("set " + set);
		}

		public void RemoveAliasCallback(Boolean removed) {
			events.add("remove " + removed);
		}

		public void ClearAliasCacheCallback(Boolean cleared) {
			events.add("clean " + cleared);
		}

		public void SetCustomFieldCallback(boolean set) {
			events.add("set " + set);
		}

		/**
		 * Each requested field comes back as one JSON string, so asking for list("level") after
		 * setting 5 gives [{"level":5}].
		 */
		public void GetCustomFielsCallback(ArrayList<String> values) {
			events.add("fields " + values);
		}

		/**
		 * One method serves both opt-outs: type names the channel, "pushToken" for push or "inbox"
		 * for the inbox.
		 */
		public void GetOptOutResult(String type, Boolean optedOut) {
			events.add(type + " out " + optedOut);
		}
	}

	/**
	 * One instance per test, passed to every call, so all results land in the same events list in
	 * call order.
	 */
	final Results results = new Results();

	/**
	 * The SDK's methods take ArrayList<String>, so the fixed-size list from Arrays.asList is
	 * copied into a mutable one.
	 */
	static ArrayList<String> list(String... items) {
		return new ArrayList<String>(Arrays.asList(items));
	}

	/**
	 * init adds "registered" through the observer; clearing events afterwards leaves only the
	 * results of the calls the test makes.
	 */
	void initAndForget() {
		init(KEY);
		events.clear();
	}

	@Test
	public void deviceTagsAreSetCachedRemovedAndTheAppsListed() {
		initAndForget();
		// The tags are set as vip, slots but read back as [slots, vip], so the order of a list is
		// not the order of the set call.
		TagsInvocationClass.setDeviceTagsAsync(results, list("vip", "slots"));
		TagsInvocationClass.getDeviceTagsAsync(results);
		device().tags.add("console"); // set on the server by someone else: the cache doesn't know yet
		TagsInvocationClass.getDeviceTagsAsync(results);
		// The read just before still showed the cached [slots, vip]; after the cache is cleared
		// the next read goes to the server and picks up console too.
		TagsInvocationClass.cleanDeviceTagsCacheAsync(results);
		TagsInvocationClass.getDeviceTagsAsync(results);
		TagsInvocationClass.removeDeviceTagsAsync(results, list("vip"));
		TagsInvocationClass.getDeviceTagsAsync(results);
		// The app's list holds slots and vip but not console, which was put straight into this
		// device's server record.
		TagsInvocationClass.getApplicationTagsAsync(results);
		idle();
		assertEquals("[set true, tags [slots, vip], tags [slots, vip], clean true, tags [console, slots, vip], remove true,"
				+ " tags [console, slots], app [slots, vip]]", events.toString());
	}

	@Test
	public void theAliasIsSetReadFromTheServerWhenUncachedAndRemoved() throws Exception {
		initAndForget();
		AliasInvocationClass.setDeviceAliasAsync(results, "bob");
		// Clearing the alias cache makes the next get read from the server, which still has bob;
		// after removal the server keeps an empty string, which the last get reports.
		AliasInvocationClass.clearDeviceAliasAsync(results);
		AliasInvocationClass.getDeviceAliasAsync(results);
		AliasInvocationClass.removeDeviceAliasAsync(results);
		AliasInvocationClass.getDeviceAliasAsync(results);
		idle();
		assertEquals("[set true, clean true, alias bob, remove true, alias ]", events.toString());
		assertEquals("", device().attributes.getString("alias"));
	}

	@Test
	public void aCustomFieldIsSetAndRead() throws Exception {
		initAndForget();
		// The int 5 comes back as the JSON number 5, not the string "5".
		CustomFieldInvocationClass.setCustomField(results, "level", 5);
		CustomFieldInvocationClass.getCustomField(results, list("level"));
		idle();
		assertEquals("[set true, fields [{\"level\":5}]]", events.toString());
	}

	@Test
	public void pushAndInboxOptOutAndBackIn() throws Exception {
		initAndForget();
		// Opting out is kept in two places: on the server, where a push to this device id is now
		// refused, and in shared preferences under pushEnabled.
		OptOutInvocationClass.pushOptOut(results, true);
		idle();
		assertFalse(server.push(MelrerelManager.getDeviceID(), new Bundle()));
		assertFalse(MelrerelManager.getSharedPreferences().getBoolean("pushEnabled", true));
		OptOutInvocationClass.pushOptOut(results, false);
		idle();
		assertTrue(server.push(MelrerelManager.getDeviceID(), new Bundle()));

		// Inbox opt-out sets the device's inbox attribute on the server to "0", and opting back in
		// sets it to "1", alongside the inboxEnabled preference.
		OptOutInvocationClass.inboxOptOut(results, true);
		idle();
		assertEquals("0", device().attributes.getString("inbox"));
		assertFalse(MelrerelManager.getSharedPreferences().getBoolean("inboxEnabled", true));
		OptOutInvocationClass.inboxOptOut(results, false);
		idle();
		assertEquals("1", device().attributes.getString("inbox"));
		assertEquals("[pushToken out true, pushToken out false, inbox out true, inbox out false]", events.toString());
	}

	@Test
	public void deviceAttributesAndPurchaseCounters() {
		init(KEY);
		MelrerelDeviceAttributes attributes = MelrerelDeviceAttributes.getInstance();
		assertEquals(Build.VERSION.RELEASE, attributes.getDeviceOsName());
		assertEquals(String.valueOf(Build.VERSION.SDK_INT), attributes.getDeviceOsNumber());
		assertEquals("Android", attributes.getDevicePlatform());
		// Both APIs feed the same counters: payments 2.5 + 1 + 0.5 from the client's string call
		// give 4, and purchases 1 + 2 + 2 give 5.
		attributes.increaseInAppPayment(2.5f);
		attributes.increaseInAppPayment(1f);
		attributes.increaseNumProductPurchased(1);
		attributes.increaseNumProductPurchased(2);
		MelrerelManager.getClient().increaseInAppPayment_SQS("0.5");
		MelrerelManager.getClient().increaseNumProductPurchased_SQS("2");
		assertEquals(4f, attributes.getInAppPayment(), 0);
		assertEquals(5, (int) MelrerelDeviceAttributes.getNumProductPurchased());
	}

	/** Called before registration completed: nothing is set, nothing read. */
	@Test
	public void beforeRegistrationEveryCallFails() throws Exception {
		// With the server stopped, init cannot register; a new server on the same port with the
		// same key then answers the calls, but the SDK was never registered with it.
		server.stop();
		init(KEY);
		server = new PushServer(PushServer.PORT, KEY);
		callEach();
		// No "registered" entry, since init failed; device tags come back as null while app tags
		// come back as an empty list.
		assertEquals("[set false, tags null, app [], set false, alias null, set false, fields null, pushToken out false]", events.toString());
		assertEquals(0, (int) MelrerelDeviceAttributes.getNumProductPurchased());
	}

	/**
	 * The tags, alias and attributes classes first used before initAsync, as in a new process (the method's own
	 * sandbox, so they load here): they fail then, and answer once the device is registered.
	 */
	@Test
	@Config(instrumentedPackages = "com.melrerel.api")
	public void theApiClassesFirstUsedBeforeInitAnswerAfterIt() {
		// These first calls fail: tags answer null and the alias an empty string, and the payment
		// of 1 is not kept, as the 2.5 read at the end shows.
		TagsInvocationClass.getDeviceTagsAsync(results);
		AliasInvocationClass.getDeviceAliasAsync(results);
		MelrerelDeviceAttributes.getInstance().increaseInAppPayment(1f);
		idle();
		init(KEY);
		TagsInvocationClass.setDeviceTagsAsync(results, list("vip"));
		AliasInvocationClass.setDeviceAliasAsync(results, "bob");
		MelrerelDeviceAttributes.getInstance().increaseInAppPayment(2.5f);
		idle();
		// "registered" comes from init and falls between the early failures and the later
		// successes.
		assertEquals("[tags null, alias , registered, set true, set true]", events.toString());
		assertEquals(2.5f, MelrerelDeviceAttributes.getInstance().getInAppPayment(), 0);
	}

	/** The server no longer knows the device and refuses each call. */
	@Test
	public void whatTheServerRefusesFails() throws Exception {
		initAndForget();
		// Emptying the server's device map makes it refuse the registered SDK; unlike the
		// unregistered case, the alias read here gives an empty string rather than null.
		server.devices.clear();
		callEach();
		assertEquals("[set false, tags null, app [], set false, alias , set false, fields null, pushToken out false]", events.toString());
	}

	/**
	 * Makes one call of each kind and idles only at the end, so their results appear in events in
	 * call order.
	 */
	void callEach() {
		TagsInvocationClass.setDeviceTagsAsync(results, list("vip"));
		TagsInvocationClass.getDeviceTagsAsync(results);
		TagsInvocationClass.getApplicationTagsAsync(results);
		AliasInvocationClass.setDeviceAliasAsync(results, "bob");
		AliasInvocationClass.getDeviceAliasAsync(results);
		CustomFieldInvocationClass.setCustomField(results, "level", 5);
		CustomFieldInvocationClass.getCustomField(results, list("level"));
		OptOutInvocationClass.pushOptOut(results, true);
		idle();
	}
}
