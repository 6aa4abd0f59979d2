package com.solvora.tbk.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's backend, on a free port of 127.0.0.1: answers the ApiService requests from
 * the JSON given ({"banners": [], "ranks": [], "materials": {mid: []}}; "$HOST" becomes its
 * address) and pictures from stubs/pic.
 */
public class StubServer {

    public static HttpServer start(String json) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        JSONObject data = JSON.parseObject(json.replace("$HOST", "http://127.0.0.1:" + server.getAddress().getPort()));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery() + "&";
            Path pic = Paths.get("stubs", path);
            Object answer = null;
            if (path.equals("/banners")) {
                answer = data.get("banners");
            } else if (path.equals("/ranks")) {
                answer = JSONPath.eval(data, "$.ranks[category=" + param(query, "category") + "]");
            } else if (path.equals("/materials")) {
                int size = Integer.parseInt(param(query, "size"));
                int from = (Integer.parseInt(param(query, "page")) - 1) * size;
                answer = JSONPath.eval(data, "$.materials['" + param(query, "mid") + "'][" + from + ":" + (from + size - 1) + "]");
            } else if (Files.isRegularFile(pic)) {
                answer = Files.readAllBytes(pic);
            }
            byte[] body = answer instanceof byte[] ? (byte[]) answer : JSON.toJSONBytes(answer);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String param(String query, String name) {
        return query.replaceAll(".*\\b" + name + "=([^&]*)&.*", "$1");
    }
}
