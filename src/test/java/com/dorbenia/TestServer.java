package com.dorbenia;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The web service as the tests see it, on 127.0.0.1: each request gets the reply that the test
 * gave for its method ("Service.asmx/Method", any case), and the form it carried is kept.
 */
class TestServer {
    private final HttpServer server;
    private final Map<String, String> replies = new HashMap<>();
    private final List<String> methods = new ArrayList<>();
    private final List<Map<String, String>> forms = new ArrayList<>();

    TestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        UserInfo.COMMON_URL = base + "WebServices/";
        UserInfo.BILL_URL = base;
    }

    void reply(String method, String body) {
        replies.put(method.toLowerCase(), body);
    }

    /** The last form sent to the method, or null when it was not called. */
    synchronized Map<String, String> form(String method) {
        int i = methods.lastIndexOf(method.toLowerCase());
        return i < 0 ? null : forms.get(i);
    }

    void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().toLowerCase();
        String method = path.substring(path.lastIndexOf('/', path.lastIndexOf('/') - 1) + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        synchronized (this) {
            methods.add(method);
            forms.add(form);
        }
        byte[] reply = replies.getOrDefault(method, "").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
