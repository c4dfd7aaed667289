/*
 * Stand-in for the AMap key-list server (not reachable from here), for runs and tests: on
 * 127.0.0.1 it serves /json/config.json, the list [{pkgName, locationIds:[{id}]}] built from the
 * keys it is given per package. Point the app at it with -Dgd.config.url=<getUrl()>.
 */
package com.vallelia.gdrandomidlib;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class KeyListServer {
    private final HttpServer server;

    public KeyListServer(Map<String, List<String>> keysByPackage) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json/config.json", exchange -> {
            byte[] body;
            try {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, List<String>> e : keysByPackage.entrySet()) {
                    JSONArray ids = new JSONArray();
                    for (String key : e.getValue()) {
                        ids.put(new JSONObject().put("id", key));
                    }
                    list.put(new JSONObject().put("pkgName", e.getKey()).put("locationIds", ids));
                }
                body = list.toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException ex) {
                throw new IOException(ex);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/json/config.json";
    }

    public void stop() {
        server.stop(0);
    }
}
