/*
 * Stand-in for the log upload server (not reachable from here), for runs and tests: on 127.0.0.1
 * it takes each POSTed archive and keeps it under its X-File-Name. Point the app at it with
 * -Danalytics.upload.url=<getUrl()>.
 */
package com.lanvenor.analytics;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UploadServer {
    private final HttpServer server;
    public final Map<String, byte[]> received = new ConcurrentHashMap<>();

    public UploadServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            received.put(exchange.getRequestHeaders().getFirst("X-File-Name"), body.toByteArray());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    public void stop() {
        server.stop(0);
    }
}
