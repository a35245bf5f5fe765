// Stand-in for the Pam mediation service, Melravo's ad service (not rebuilt here). On 127.0.0.1 it serves the
// mediation instructions set for an app key (GET /instructions?appKey=KEY; 404 for an unknown key), with eventsUrl
// pointing back at itself, and keeps the events that EventsSender posts (POST /events), answering {"result":"OK"}.
package com.melravo.mediationservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediationService {
    private final Map<String, JsonObject> instructions = new ConcurrentHashMap<>();
    /** Every event received, in order. */
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();

    public MediationService(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/instructions", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            JsonObject served = instructions.get(URLDecoder.decode(query.substring(query.indexOf('=') + 1), "UTF-8"));
            if (served == null) {
                reply(exchange, 404, "{\"message\":\"unknown app key\"}");
            } else {
                served = served.deepCopy();
                served.addProperty("eventsUrl", "http://127.0.0.1:" + port + "/events");
                reply(exchange, 200, served.toString());
            }
        });
        server.createContext("/events", exchange -> {
            InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8);
            for (JsonElement event : JsonParser.parseReader(body).getAsJsonArray()) {
                events.add(event.getAsJsonObject());
            }
            reply(exchange, 200, "{\"result\":\"OK\"}");
        });
        server.start();
    }

    /** Sets an app key's instructions, as the ad-ops console would: JSON in the shape of MediationInstructions. */
    public void setInstructions(String appKey, String json) {
        instructions.put(appKey, JsonParser.parseString(json).getAsJsonObject());
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
