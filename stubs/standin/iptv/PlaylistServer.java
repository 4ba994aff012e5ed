// Stands in for the public playlist page and playlist hosts the IPTV screens read
// (https://raw.githubusercontent.com/iptv-org/iptv/master/README.md and the M3U files and logos on
// https://iptv-org.github.io/iptv/...). An HTTPS server on 127.0.0.1:443 serving the data files under
// standin/iptv/site/<host>/<path>, chosen by the request's Host header and path; anything else is 404.
// The JVM reaches it through -Djdk.net.hosts.file=stubs/standin/iptv/hosts and trusts its certificate
// through -Djavax.net.ssl.trustStore=stubs/standin/iptv/server.p12 (password "standin"), the same file
// this server uses as its key store.
package standin.iptv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PlaylistServer {
    private static final char[] PASSWORD = "standin".toCharArray();
    private static HttpsServer server;

    private PlaylistServer() {
    }

    /** Starts serving on 127.0.0.1:443 (needs root); does nothing when already started. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = resource("/standin/iptv/server.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        // The first TLS provider: the JDK's, or Conscrypt inside Robolectric (whose sandbox puts it
        // first, so the JDK's own TLS no longer starts there).
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", PlaylistServer::handle);
        s.start();
        server = s;
    }

    /** Serves until the process ends (for a run by hand). */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("IPTV playlist stand-in on https://127.0.0.1:443");
    }

    /** Stops serving; a later start() serves again. */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).toLowerCase().replaceFirst(":443$", "");
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (host.matches("[a-z0-9.-]+") && !path.contains("..") && path.matches("(/[\\w.-]+)*/[\\w-]+\\.\\w+")) {
            try (InputStream in = PlaylistServer.class.getResourceAsStream("/standin/iptv/site/" + host + path)) {
                if (in != null) body = in.readAllBytes();
            }
        }
        int status = body != null ? 200 : 404;
        if (body == null) body = "Not found\n".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? contentType(path) : "text/plain");
        exchange.sendResponseHeaders(status, "HEAD".equals(exchange.getRequestMethod()) ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!"HEAD".equals(exchange.getRequestMethod())) out.write(body);
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".m3u")) return "audio/x-mpegurl";
        return "text/plain; charset=utf-8";
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = PlaylistServer.class.getResourceAsStream(name);
        if (in == null) throw new IOException("missing " + name);
        return in;
    }
}
