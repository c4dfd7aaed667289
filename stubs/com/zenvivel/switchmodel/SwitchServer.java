/*
 * Stand-in for the ad switch server (not reachable from here), for runs and tests: on 127.0.0.1 it
 * answers SMHotSplashImp.init's request for the package asked about with the SMBeanResponse JSON it
 * is given for that package, or a statusCode 404 reply for a package it has none for. Point the app
 * at it with -Dswitch.server=<getUrl()>.
 * Run: java -cp target/classes:<gson jar> com.zenvivel.switchmodel.SwitchServer <package> <reply.json> <port>
 */
package com.zenvivel.switchmodel;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class SwitchServer {
    private final HttpServer server;
    /** package name -> SMBeanResponse JSON; may be changed while the server runs. */
    public final Map<String, String> replies;
    public volatile int requests;

    public SwitchServer(Map<String, String> replies, int port) throws IOException {
        this.replies = replies;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::reply);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/switch/config";
    }

    public void stop() {
        server.stop(0);
    }

    private void reply(HttpExchange exchange) throws IOException {
        String pkg = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("packageName=")) {
                pkg = URLDecoder.decode(pair.substring(12), "UTF-8");
            }
        }
        String json = replies.get(pkg);
        if (json == null) {
            Map<String, Object> none = new HashMap<>();
            none.put("statusCode", 404);
            none.put("errorMsg", "no switches for " + pkg);
            json = new Gson().toJson(none);
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        requests++;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> replies = new HashMap<>();
        replies.put(args[0], new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8));
        SwitchServer server = new SwitchServer(replies, Integer.parseInt(args[2]));
        System.out.println("switch server: " + server.getUrl());
    }
}
