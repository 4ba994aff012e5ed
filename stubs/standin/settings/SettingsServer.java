// Stands in for the app's remote settings server (not reachable here): answers the app's settings request,
// GET /settings?action=appsetting&package=<pkg>, with the settings of its own data file settings.json
// (enabled, check_iptv, app_version, app_text) as JSON; any other path, action or a missing package is a 404.
package standin.settings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SettingsServer {
    public static final int DEFAULT_PORT = 8089;

    private final int port;
    private final String settingsJson;
    private HttpServer server;

    /** Serves the data file /standin/settings/settings.json on the default port. */
    public SettingsServer() {
        this(DEFAULT_PORT);
    }

    /** Serves the data file on the given port. */
    public SettingsServer(int port) {
        this(port, readDataFile());
    }

    /** Serves the given settings JSON on the given port (tests pass other values, e.g. a higher app_version). */
    public SettingsServer(int port, String settingsJson) {
        this.port = port;
        this.settingsJson = settingsJson;
    }

    private static String readDataFile() {
        try (InputStream in = SettingsServer.class.getResourceAsStream("/standin/settings/settings.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("settings.json is not on the class path", e);
        }
    }

    public synchronized SettingsServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/settings", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        boolean known = "GET".equals(exchange.getRequestMethod())
                && "/settings".equals(exchange.getRequestURI().getPath())
                && "appsetting".equals(query.get("action"))
                && query.get("package") != null && !query.get("package").isEmpty();
        byte[] body = (known ? settingsJson : "{\"error\":\"not found\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(known ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null)
            return map;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Runs the server on its own: java standin.settings.SettingsServer [port]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new SettingsServer(port).start();
        System.out.println("Settings server on http://127.0.0.1:" + port + "/settings");
    }
}
