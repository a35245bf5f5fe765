// Stand-in for the Melrerel push server (not part of this project). It listens on 127.0.0.1 and answers the
// JSON actions the SDK's MelrerelClient PUTs to <address>/api/v3 with the app's SDK key in X_KEY:
// application configuration (app_conf, default_values, time), device registration (register), reports
// (activation, push_open, rich_open), attributes (set, unset, inc, get), tags (tags, app_tags) and inbox
// messages (messages). It keeps each device's state under the device key the SDK sends, so later calls
// see earlier ones, and push() sends a push to a device's token through the GCM stand-in.
package com.melrerel.stub;

import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushServer {
	/** The port the SDK's shipped config file (res/raw/melrerel_config.properties) names. */
	public static final int PORT = 38117;

	/** A device as the server knows it. */
	public static class Device {
		public JSONObject registration;
		public final JSONObject attributes = new JSONObject();
		public final Set<String> tags = new TreeSet<String>();
		/** Inbox messages held for the device: id, title, description, link, post_date. */
		public final JSONArray messages = new JSONArray();
		/** The reports as sent, one action each: {"activation": {...}}, {"push_open": {...}}, {"rich_open": {...}}. */
		public final List<JSONObject> reports = new CopyOnWriteArrayList<JSONObject>();

		public String pushToken() {
			return attributes.optString("pushToken", registration.optString("pushToken"));
		}
	}

	public final String sdkKey;
	/** What app_conf answers (UDIDHashed is the device's own). */
	public final JSONObject appConf;
	public final Set<String> appTags = new TreeSet<String>();
	public final Map<String, Device> devices = new ConcurrentHashMap<String, Device>();
	private final HttpServer server;

	public PushServer(int port, String sdkKey) throws IOException, JSONException {
		this.sdkKey = sdkKey;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		appConf = new JSONObject().put("id", 1001).put("api_link", "127.0.0.1:" + server.getAddress().getPort())
				.put("url_prefix", "http://").put("mailboxTitle", "Inbox").put("RTL", "0").put("moreApps", "0")
				.put("feedback", "0").put("inbox", "1").put("powered", "").put("google_pid", "123456789012")
				.put("sleep", "0").put("timeout", "30").put("coppa", "0").put("coppa_link", "").put("customInbox", "0")
				.put("display_last", 3);
		server.createContext("/api/v3", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Sends a push with the given data to the device's push token; false when GCM knows no such token. */
	public boolean push(String deviceKey, Bundle data) {
		Device device = devices.get(deviceKey);
		return device != null && GoogleCloudMessaging.deliver(device.pushToken(), data);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		JSONObject answer;
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			answer = answer(exchange.getRequestHeaders().getFirst("X_KEY"), request);
		} catch (Exception e) {
			answer = new JSONObject();
		}
		// One line, with its line end: the SDK reads the first line.
		byte[] body = (answer + "\n").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private JSONObject answer(String key, JSONObject request) throws Exception {
		String deviceKey = request.getString("key");
		JSONObject actions = request.getJSONObject("actions");
		JSONObject payload = new JSONObject();
		boolean error = !sdkKey.equals(key);
		Device device = devices.get(deviceKey);
		for (Iterator<String> names = actions.keys(); names.hasNext() && !error;) {
			String action = names.next();
			Object argument = actions.get(action);
			if (action.equals("app_conf")) {
				String hashed = new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(deviceKey.getBytes(StandardCharsets.UTF_8))).toString(16);
				payload.put("app_conf", new JSONObject(appConf.toString()).put("UDIDHashed", hashed));
			} else if (action.equals("default_values")) {
				payload.put("default_values", new JSONObject());
			} else if (action.equals("time")) {
				payload.put("time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
			} else if (action.equals("register")) {
				device = new Device();
				device.registration = (JSONObject) argument;
				devices.put(deviceKey, device);
			} else if (device == null) {
				error = true; // not registered
			} else if (action.equals("activation") || action.equals("push_open") || action.equals("rich_open")) {
				device.reports.add(new JSONObject().put(action, argument));
			} else if (action.equals("set") || action.equals("unset") || action.equals("inc")) {
				JSONObject fields = (JSONObject) argument;
				for (Iterator<String> f = fields.keys(); f.hasNext();) {
					String field = f.next();
					if (action.equals("unset")) {
						device.attributes.remove(field);
					} else if (action.equals("set")) {
						device.attributes.put(field, fields.get(field));
					} else {
						double sum = device.attributes.optDouble(field, 0) + fields.getDouble(field);
						device.attributes.put(field, sum == Math.rint(sum) ? (Object) (long) sum : (Object) sum);
					}
				}
			} else if (action.equals("get")) {
				JSONArray fields = (JSONArray) argument;
				JSONObject values = new JSONObject();
				for (int i = 0; i < fields.length(); i++) {
					String field = fields.getString(i);
					values.put(field, field.equals("tags") ? new JSONArray(device.tags)
							: device.attributes.has(field) ? device.attributes.get(field)
							// the platform as the server's id: 1 for Android, 2 for any other platform
							: field.equals("platform") ? (device.registration.optString(field).equals("Android") ? "1" : "2")
							: device.registration.opt(field));
				}
				payload.put("get", values);
			} else if (action.equals("tags")) {
				JSONObject change = (JSONObject) argument;
				JSONArray set = change.optJSONArray("set"), remove = change.optJSONArray("remove");
				for (int i = 0; set != null && i < set.length(); i++) {
					device.tags.add(set.getString(i));
					appTags.add(set.getString(i));
				}
				for (int i = 0; remove != null && i < remove.length(); i++) {
					device.tags.remove(remove.getString(i));
				}
				payload.put("tags", new JSONArray(device.tags));
			} else if (action.equals("app_tags")) {
				payload.put("app_tags", new JSONArray(appTags));
			} else if (action.equals("messages")) {
				String lastId = ((JSONObject) argument).optString("last_id");
				JSONArray newer = new JSONArray();
				for (int i = 0; i < device.messages.length(); i++) {
					JSONObject message = device.messages.getJSONObject(i);
					if (!lastId.matches("\\d+") || message.getLong("id") > Long.parseLong(lastId)) {
						newer.put(message);
					}
				}
				payload.put("messages", newer);
			} else {
				error = true;
			}
		}
		return new JSONObject().put("metadata", new JSONObject().put("error", error)).put("payload", payload);
	}
}
