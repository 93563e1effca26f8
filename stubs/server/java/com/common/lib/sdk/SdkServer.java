/*
 * Stand-in for the game's SDK server, on loopback. Login gives a stable user id per channel and
 * id_token and a new token each time; an order gets a new order id for a known token and is
 * refused with HTTP 401 otherwise; a login without id_token or an order without product_id is
 * answered with an error code and no data; game login and exit are recorded. Every request is
 * kept, so a run or a test can see what the SDK sent.
 */
package com.common.lib.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SdkServer {
    private static SdkServer instance;

    private final Map<String, String> userIds = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Map<String, String>> requests = new ArrayList<>();
    private int orders;

    /**
     * Starts the server once and points the setting "sdk.server.url" at it.
     */
    public static synchronized SdkServer start() throws IOException {
        if (instance == null) {
            instance = new SdkServer();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/sdk/", instance::handle);
            server.start();
            System.setProperty("sdk.server.url", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
        }
        return instance;
    }

    /**
     * The params of every request to the path, oldest first.
     */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> request : requests) {
            if (request.get("path").equals(path)) result.add(request);
        }
        return result;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        String path = exchange.getRequestURI().getPath();
        params.put("path", path);
        requests.add(params);
        int code = 200;
        String body = "{\"code\":0}";
        String required = path.equals("/sdk/login") ? "id_token" : path.equals("/sdk/order") ? "product_id" : null;
        if (required != null && params.getOrDefault(required, "").isEmpty()) {
            body = "{\"code\":400,\"msg\":\"missing " + required + "\"}";
        } else if (path.equals("/sdk/login")) {
            String uid = userIds.computeIfAbsent(params.get("channel") + ":" + params.get("id_token"), k -> String.valueOf(10000 + userIds.size()));
            String token = UUID.randomUUID().toString();
            tokens.put(token, uid);
            body = "{\"code\":0,\"data\":{\"id\":\"" + uid + "\",\"token\":\"" + token + "\"}}";
        } else if (path.equals("/sdk/order")) {
            if (tokens.containsKey(params.get("token"))) {
                body = "{\"code\":0,\"data\":{\"orderId\":\"CP" + (++orders) + "\"}}";
            } else {
                code = 401;
                body = "{\"code\":401,\"msg\":\"unknown token\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
