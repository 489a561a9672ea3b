// Stand-in for the studio's server, on 127.0.0.1 at the port given on the command line:
// POST /php/cb.php with user and amount adds amount to the user's earned catbux (the ad network's
// callback); POST /php/readcb.php with user and format=json answers them and clears them.
package studio;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StudioServer {
    private static final Map<String, Integer> earned = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        HttpHandler handler = ex -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                String[] kv = URLDecoder.decode(pair, "UTF-8").split("=", 2);
                form.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            String body = "ok";
            if (ex.getHttpContext().getPath().equals("/php/cb.php")) {
                credit(form.get("user"), Integer.parseInt(form.get("amount")));
            } else {
                Integer total = earned.remove(form.get("user"));
                body = total == null ? "{\"posts\":[]}"
                        : "{\"posts\":[{\"post\":\"{\\\"total\\\":\\\"" + total + "\\\"}\"}]}";
            }
            byte[] bytes = body.getBytes("UTF-8");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        };
        server.createContext("/php/cb.php", handler);
        server.createContext("/php/readcb.php", handler);
        server.start();
        return server;
    }

    public static void credit(String user, int amount) {
        earned.merge(user, amount, Integer::sum);
    }
}
