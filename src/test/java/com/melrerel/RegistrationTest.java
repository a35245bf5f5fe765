/*
 * Covers init's registration with the push server and what follows it. Checks include the ready
 * flag, the "registered" observer event, the stored push token and server settings, a second
 * launch in a new process, a missing key and an unreachable server. The GCM tests stop the server
 * so that init fails, start a new one, then call GCMRegistrar and run the started service, whose
 * callbacks register the device. The last test checks the activation reports sent on start and
 * stop.
 */
package com.melrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gcm.GCMRegistrar;
import com.melrerel.stub.PushServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.junit.Test;

public class RegistrationTest extends PushTestCase {

	@Test
	public void initRegistersTheDeviceWithItsPushToken() throws Exception {
		init(KEY);
		assertTrue(Melrerel.isReady());
		assertEquals("[registered]", events.toString());
		// The token begins with 123456789012:, the same sender id the GCM test registers with.
		assertTrue(device().pushToken().startsWith("123456789012:"));
		assertEquals("Android", device().registration.getString("platform"));
		assertTrue(MelrerelManager.getSharedPreferences().getBoolean("inbox", false)); // the server's flag "1"
		// later calls go to the address the server gave
		assertEquals("http://127.0.0.1:38117", MelrerelManager.getSharedPreferences().getString("url_prefix", "") + MelrerelManager.getClientApiURL());
	}

	@Test
	public void theAppIdsTheClientListsCallTheServerOverHttps() throws Exception {
		init(KEY);
		// Setting the id to 1000 is what sends call_V3 over https here; the rest client records
		// each URI and throws, so nothing goes out.
		MelrerelManager.setConfiguration("id", 1000L);
		List<String> sent = new ArrayList<String>();
		MelrerelManager.getClient().setRestClient(new DefaultHttpClient() {
			@Override
			public CloseableHttpResponse execute(HttpUriRequest request) throws IOException {
				sent.add(request.getURI().toString());
				throw new IOException("not sent");
			}
		});
		// The IOException must be caught inside call_V3, since the test goes on to read sent.
		MelrerelManager.getClient().call_V3(new JSONObject());
		assertEquals("[https://127.0.0.1:38117/api/v3]", sent.toString());
	}

	@Test
	public void aLaterLaunchIsReadyWithoutRegisteringAgain() throws Exception {
		init(KEY);
		JSONObject registration = device().registration;
		newProcess();
		init(KEY);
		assertTrue(Melrerel.isReady());
		// The server's record is still the same object, so the second init sent no new
		// registration, and only the first init added "registered".
		assertSame(registration, device().registration);
		assertEquals("[registered]", events.toString());
	}

	@Test
	public void withoutKeyOrSecretNothingIsSent() {
		// A null key is enough for init to send nothing and notify no one.
		init(null);
		assertFalse(Melrerel.isReady());
		assertTrue(server.devices.isEmpty());
		assertTrue(events.isEmpty());
	}

	@Test
	public void anUnreachableServerLeavesTheDeviceUnregisteredForARetry() {
		server.stop();
		init(KEY);
		assertFalse(Melrerel.isReady());
		// The app id stays 0 and the device unregistered, so a later init can try again.
		assertEquals(0L, (long) MelrerelManager.getAppId_V3());
		assertTrue(events.isEmpty());
	}

	@Test
	public void theGcmPathRegistersFromItsCallbacks() throws Exception {
		server.stop();
		init(KEY); // no registration: the server is down
		server = new PushServer(PushServer.PORT, KEY);

		GCMRegistrar.register(app, "123456789012");
		runStartedService(); // GCMIntentService.onRegistered: first registration
		assertEquals("[registered]", events.toString());
		// The token GCM issued is the one the server now holds for the device.
		assertEquals(GCMRegistrar.getRegistrationId(app), device().pushToken());

		GCMRegistrar.register(app, "123456789012");
		runStartedService(); // a new token is sent to the server
		// The second registration sends the new token as the device's pushToken attribute.
		assertEquals(GCMRegistrar.getRegistrationId(app), device().attributes.getString("pushToken"));
	}

	@Test
	public void aGcmErrorRegistersTheDeviceWithoutAToken() throws Exception {
		server.stop();
		init(KEY);
		server = new PushServer(PushServer.PORT, KEY);

		GCMRegistrar.register(app, "not-a-sender");
		runStartedService(); // GCMIntentService.onError
		assertTrue(Melrerel.isReady());
		// onError still registers the device, with an empty token.
		assertEquals("", device().pushToken());
	}

	@Test
	public void activationAndGoingToBackgroundAreReported() throws Exception {
		init(KEY);
		Melrerel.onStart();
		// Sleeping just over a second makes the stop report at least 1 second spent; the start
		// report reads "1".
		Thread.sleep(1100);
		Melrerel.onStop();
		assertEquals(2, device().reports.size());
		assertEquals("1", device().reports.get(0).getJSONObject("activation").getString("timeSpent"));
		assertTrue(device().reports.get(1).getJSONObject("activation").getLong("timeSpent") >= 1);
	}
}
