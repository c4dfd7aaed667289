/*
 * Stand-in for the online ring catalogue server (not reachable from here), for runs and tests: on
 * 127.0.0.1 it answers SearchRingsResourcsApi's "search" (one page of a category, pages from 0) from
 * the rings it is given, and serves each ring's file at its audiourl. Point the app at it with
 * -Drings.base.url=<getBaseUrl()>. Run alone: java ... RingsServer <dir of audio files> [port]
 * (the files become category 244119).
 */
package cn.droidlover.xdroidmvp.rings.net;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RingsServer {
    private final HttpServer server;
    private final int catId;
    private final List<Ring> rings;

    public static class Ring {
        final String title, singer, duration, listencount;
        final byte[] audio;

        public Ring(String title, String singer, int seconds, long listenCount, byte[] audio) {
            this.title = title;
            this.singer = singer;
            this.duration = String.valueOf(seconds);
            this.listencount = String.valueOf(listenCount);
            this.audio = audio;
        }
    }

    /** Serves rings (ids 1..n; a ring without audio is listed, its file is not found) as category catId on a free port (or the given one). */
    public RingsServer(int catId, List<Ring> rings, int port) throws IOException {
        this.catId = catId;
        this.rings = rings;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/search", this::search);
        server.createContext("/rings/", this::file);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int cat, limit, page;
        try {
            cat = Integer.parseInt(q.get("cat_id"));
            limit = Integer.parseInt(q.get("limit"));
            page = Integer.parseInt(q.get("page"));
        } catch (NumberFormatException e) {
            reply(exchange, 400, "text/plain", "cat_id, limit and page are required".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<Ring> all = cat == catId ? rings : new ArrayList<Ring>();
        List<Map<String, String>> items = new ArrayList<>();
        for (int i = Math.max(page, 0) * limit; limit > 0 && i < all.size() && i < (page + 1) * limit; i++) {
            Ring ring = all.get(i);
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(i + 1));
            item.put("title", ring.title);
            item.put("singer", ring.singer);
            item.put("duration", ring.duration);
            item.put("audiourl", getBaseUrl() + "rings/" + (i + 1) + ".aac");
            item.put("listencount", ring.listencount);
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", all.size());
        data.put("data", items);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        reply(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/rings/".length());
        int id;
        try {
            id = Integer.parseInt(name.replaceFirst("\\.aac$", ""));
        } catch (NumberFormatException e) {
            id = 0;
        }
        if (id < 1 || id > rings.size() || rings.get(id - 1).audio == null) {
            reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        reply(exchange, 200, "audio/aac", rings.get(id - 1).audio);
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        List<Ring> rings = new ArrayList<>();
        File[] files = new File(args[0]).listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isFile()) {
                rings.add(new Ring(f.getName().replaceFirst("\\.[^.]*$", ""), "", 0, 0, Files.readAllBytes(f.toPath())));
            }
        }
        RingsServer server = new RingsServer(244119, rings, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.getBaseUrl());
    }
}
