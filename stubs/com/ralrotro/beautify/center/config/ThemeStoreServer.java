/*
 * Stand-in for the theme store server (not reachable from here), for runs and tests: on 127.0.0.1 it
 * serves the store page (ServerConfig.baseUrl + language + &appName=..&tabTimestamp=..[&tab=..]), which
 * lists the items it is given and drives the app through NativeInterface / WebInterface, and each
 * item's file at /files/<name>. Point the app at it with -Dtheme.base.url=<getBaseUrl()>.
 * Run alone: java ... ThemeStoreServer <dir> [port]: *.iDoZ files become lock-screen themes (named
 * by package), other files wallpapers.
 */
package com.ralrotro.beautify.center.config;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ThemeStoreServer {
    public static final String TABS_TIMESTAMP = "1";
    private final HttpServer server;
    private final List<Item> items;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** When set, every file is sent in two halves with a wait on this gate between them (progress shows). */
    public volatile CountDownLatch gate;

    public static class Item {
        final String type, elementId, title, file;

        /** type: ralrotro_wallpaper or ralrotro_lockscreenTheme; a theme's elementId is its package with "_" for ".". */
        public Item(String type, String elementId, String title, String file) {
            this.type = type;
            this.elementId = elementId;
            this.title = title;
            this.file = file;
        }
    }

    public ThemeStoreServer(List<Item> items, int port) throws IOException {
        this.items = items;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/index.html", this::page);
        server.createContext("/files/", this::file);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    public String fileUrl(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/index.html?lang=";
    }

    public void stop() {
        server.stop(0);
    }

    private void page(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        String tab = query.get("tab");
        List<Item> shown = new ArrayList<>();
        for (Item item : items) {
            if (tab == null || item.type.endsWith(tab)) {
                shown.add(item);
            }
        }
        String base = getBaseUrl() + query.get("lang") + "&appName=" + query.get("appName") + "&tabTimestamp=" + TABS_TIMESTAMP;
        Map<String, Object> tabs = new LinkedHashMap<>();
        tabs.put("timestamp", TABS_TIMESTAMP);
        tabs.put("tabs", new Object[]{tab("壁纸", base + "&tab=wallpaper"), tab("锁屏", base + "&tab=lockscreenTheme")});
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Theme store</title></head><body>");
        for (Item item : shown) {
            html.append("<p id=\"").append(item.type).append('_').append(item.elementId).append("\">").append(item.title)
                    .append(" <button onclick=\"dl('").append(item.type).append("','").append(item.elementId).append("','")
                    .append(item.file).append("')\">下载</button> <button onclick=\"NativeInterface.use('").append(item.type)
                    .append("','").append(item.elementId).append("')\">使用</button> <span></span></p>");
        }
        html.append("<script>var N = window.NativeInterface, items = ").append(new Gson().toJson(shown))
                .append(";\nfunction st(t, id, text) { var p = document.getElementById(t + '_' + id); if (p) p.lastChild.textContent = text; }")
                .append("\nfunction dl(t, id, file) { N.download(t, id, location.origin + '/files/' + file, N.getAppName()); }")
                .append("\nfunction refresh() { items.forEach(function (i) { st(i.type, i.elementId, N.isUsed(i.type, i.elementId) ? '使用中' : N.isExists(i.type, i.elementId) ? '已下载' : ''); }); }")
                .append("\nvar WebInterface = { setDownloadProgress: function (t, id, p) { st(t, id, p + '%'); },")
                .append(" setDownloadStatus: function (t, id, ok) { st(t, id, ok ? '已下载' : '下载失败'); },")
                .append(" setUseStatus: function (t, id, used) { st(t, id, used ? '使用中' : ''); },")
                .append(" back: function () { N.switch2NavigationBar(); }, iAmBack: refresh, statShareButtonClick: function () {} };")
                .append("\nif (N) { if ('").append(query.get("tabTimestamp")).append("' != '").append(TABS_TIMESTAMP)
                .append("') N.setTabJson('").append(new Gson().toJson(tabs)).append("'); refresh(); }</script></body></html>");
        send(exchange, 200, html.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    private static Map<String, String> tab(String title, String url) {
        Map<String, String> tab = new LinkedHashMap<>();
        tab.put("titleKey", title);
        tab.put("loadUrl", url);
        return tab;
    }

    private void file(HttpExchange exchange) throws IOException {
        byte[] data = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (data == null) {
            send(exchange, 404, new byte[0], null);
        } else {
            send(exchange, 200, data, gate);
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body, CountDownLatch gate) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            int half = gate == null ? body.length : body.length / 2;
            out.write(body, 0, half);
            out.flush();
            if (gate != null) {
                gate.await(20, TimeUnit.SECONDS);
            }
            out.write(body, half, body.length - half);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws IOException {
        List<Item> items = new ArrayList<>();
        ThemeStoreServer server = new ThemeStoreServer(items, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        File[] list = new File(args[0]).listFiles();
        for (File f : list == null ? new File[0] : list) {
            String name = f.getName();
            boolean theme = name.endsWith(".iDoZ");
            String id = theme ? name.substring(0, name.length() - 5).replace('.', '_') : name.replaceAll("\\..*$", "").replace('_', '-');
            items.add(new Item(theme ? "ralrotro_lockscreenTheme" : "ralrotro_wallpaper", id, name, name));
            server.putFile(name, Files.readAllBytes(f.toPath()));
        }
        System.out.println("-Dtheme.base.url=" + server.getBaseUrl());
    }
}
