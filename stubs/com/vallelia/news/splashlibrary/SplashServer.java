/*
 * Stand-in for the splash self-ad server (not reachable from here), for runs and tests: on
 * 127.0.0.1 it answers SplashPresenter's GetScreenSupports for the package asked about, from the
 * screens it is given (status 200), or 4022044 while its ad switch is off; it also serves the given
 * image files under /img/<name>. Point the app at it with -Dsplash.server=<getBaseUrl()>.
 */
package com.vallelia.news.splashlibrary;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashServer {
    private final HttpServer server;
    private final Map<String, List<Map<String, Object>>> screens;
    private final Map<String, byte[]> images;
    public volatile boolean adSwitchOn = true;
    /** the status of the replies while the switch is on; a reply other than 200 carries no screens */
    public volatile int statusCode = 200;
    public volatile int requests;

    /** screens: package name -> its screens (BeanResponse.DataBean fields); images: name -> bytes. */
    public SplashServer(Map<String, List<Map<String, Object>>> screens, Map<String, byte[]> images) throws IOException {
        this.screens = screens;
        this.images = images;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/SupportService/GetScreenSupports", this::screens);
        server.createContext("/img/", this::image);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void screens(HttpExchange exchange) throws IOException {
        requests++;
        String pkg = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("packageName=")) {
                pkg = URLDecoder.decode(pair.substring(12), "UTF-8");
            }
        }
        Map<String, Object> reply = new HashMap<>();
        if (!adSwitchOn) {
            reply.put("statusCode", 4022044);
            reply.put("errorMsg", "AD SWITCH OFF");
            reply.put("data", new ArrayList<>());
        } else {
            List<Map<String, Object>> list = screens.get(pkg);
            reply.put("statusCode", statusCode);
            reply.put("data", list != null && statusCode == 200 ? list : new ArrayList<>());
        }
        send(exchange, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        byte[] body = images.get(exchange.getRequestURI().getPath().substring(5));
        send(exchange, body != null ? 200 : 404, body != null ? body : new byte[0]);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
