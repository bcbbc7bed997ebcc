// Stands in for the report server: on localhost it takes event uploads (POST /events), direct
// reports (POST /adtrack) and tracking sends (POST /track), keeping each body, and serves the
// remote config (GET /config) and next config (GET /next_config) that it is given.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportServer {
    /** Bodies taken, by path. */
    public final Map<String, List<String>> received = new ConcurrentHashMap<>();
    /** What GET serves, by path; a path without one answers 404. */
    public final Map<String, String> served = new ConcurrentHashMap<>();
    /** While false every request answers 503. */
    public volatile boolean up = true;
    final HttpServer http;

    public ReportServer(InetSocketAddress address) throws IOException {
        http = HttpServer.create(address, 0);
        for (String path : new String[]{"/events", "/adtrack", "/track", "/config", "/next_config"}) {
            boolean takes = !path.contains("config");
            http.createContext(path, exchange -> {
                String answer = null;
                int code;
                if (!up) {
                    code = 503;
                } else if (takes != "POST".equals(exchange.getRequestMethod())) {
                    code = 405;
                } else if (takes) {
                    List<String> bodies = received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
                    bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    answer = "{\"code\":0,\"received\":" + bodies.size() + "}";
                    code = 200;
                } else {
                    answer = served.get(path);
                    code = answer == null ? 404 : 200;
                }
                byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
        }
        http.start();
    }

    /** The origin to put in the "report.url" setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }
}
