// Stand-in for the ONE Reward service, the game's rewards server (not part of this project). It listens on
// 127.0.0.1 and answers from the data it holds: POST <url>/widgetData?appKey= with the widget data of the user,
// POST <trUrl>/getUserInfo with the TotalRewards account, and it keeps the data-warehouse posts. The trUrl,
// dwUrl and cdnWebsiteUrl of its config point back at itself; the host passes url to OneReward.init.
package com.melvaren.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardServer {
	public final String url;
	public final JSONObject config;
	public String apiVersion = "1.2";
	public JSONArray promotions = new JSONArray ();
	public JSONObject exchangeRate;
	public JSONObject appRewards;
	/** The widget data's expiration and its message ({unreadMessageCount:n}), sent when set. */
	public Long expiration;
	public JSONObject message;
	/** By userId: the user's status; a status change is sent once. */
	public final Map<String, JSONObject> statuses = new ConcurrentHashMap<> ();
	public final Map<String, JSONObject> statusChanges = new ConcurrentHashMap<> ();
	/** By TotalRewards accountId: the account's user info. */
	public final Map<String, JSONObject> trAccounts = new ConcurrentHashMap<> ();
	public final BlockingQueue<JSONObject> dwPosts = new LinkedBlockingQueue<> ();

	private final HttpServer server;

	public RewardServer (int port) throws IOException, JSONException
	{
		server = HttpServer.create (new InetSocketAddress ("127.0.0.1", port), 0);
		String self = "http://127.0.0.1:" + server.getAddress ().getPort ();
		url = self + "/reward";
		config = new JSONObject ().put ("trUrl", self + "/tr").put ("dwUrl", self + "/dw").put ("cdnWebsiteUrl", self + "/cdn")
			.put ("trVersion", "1.0").put ("trApiKey", "reward-key").put ("statusChangeRetryCount", 3).put ("retryBackoff", 1)
			.put ("rewardCreditsCap", 1000).put ("statuses", new JSONArray ());
		server.createContext ("/", this::handle);
		server.start ();
	}

	public void stop ()
	{
		server.stop (0);
	}

	private void handle (HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI ().getPath ();
		JSONObject answer = null;
		try {
			JSONObject request = new JSONObject (new String (exchange.getRequestBody ().readAllBytes (), StandardCharsets.UTF_8));
			if (path.equals ("/reward/widgetData")) {
				String userId = request.getString ("userId");
				JSONObject status = statuses.get (userId);
				answer = new JSONObject ().put ("timestamp", System.currentTimeMillis () / 1000).put ("oneApiVersion", apiVersion)
					.put ("config", config).put ("status", status == null ? new JSONObject () : status).put ("promotions", promotions)
					.putOpt ("exchangeRate", exchangeRate).putOpt ("appRewards", appRewards)
					.putOpt ("statusChangeEvent", statusChanges.remove (userId))
					.putOpt ("expiration", expiration).putOpt ("message", message);
			} else if (path.equals ("/tr/getUserInfo")) {
				JSONObject account = trAccounts.get (request.getJSONObject ("body").getString ("accountId"));
				answer = account == null
					? new JSONObject ().put ("header", new JSONObject ().put ("resultCode", 1).put ("resultMessage", "Account not found"))
					: new JSONObject ().put ("header", new JSONObject ().put ("resultCode", 0).put ("resultMessage", "OK")).put ("body", account);
			} else if (path.equals ("/dw")) {
				dwPosts.add (request);
				answer = new JSONObject ();
			}
		} catch (JSONException e) {
			throw new IOException (e);
		}
		if (answer == null) {
			exchange.sendResponseHeaders (404, -1);
			exchange.close ();
			return;
		}
		byte[] body = answer.toString ().getBytes (StandardCharsets.UTF_8);
		exchange.getResponseHeaders ().set ("Content-Type", "application/json");
		exchange.sendResponseHeaders (200, body.length);
		try (OutputStream out = exchange.getResponseBody ()) {
			out.write (body);
		}
	}
}
