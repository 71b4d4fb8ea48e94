// Replacement for the operator's servers (not reachable from here): one small HTTP(S) server on this machine.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The replacement server: 127.0.0.1:80 (HTTP) and 127.0.0.1:443 (HTTPS with the keystore the build
 * makes, system property stub.keystore, default target/server.jks, password "changeit"). Every host
 * of stubs/hosts resolves here (-Djdk.net.hosts.file=stubs/hosts).
 *
 * Adding operations: a file of this package (XdparkGateway, Cysatix*.java, Elsavel*.java) has a
 * static register() that calls route(hostOrNull, pathPrefix, handler) for its paths, and start()
 * calls each register() (the list in start()). A request goes to the handler of the longest path
 * prefix registered for its Host header (port dropped), else of the longest one registered for any
 * host (null); none answers 404.
 */
public final class ReplacementServer {
    private static final Map<String, Map<String, HttpHandler>> ROUTES = new HashMap<>();
    private static HttpServer http;
    private static HttpsServer https;

    private ReplacementServer() {
    }

    /**
     * Sends requests for host (null: any host) whose path starts with pathPrefix to handler.
     */
    public static synchronized void route(String host, String pathPrefix, HttpHandler handler) {
        ROUTES.computeIfAbsent(host == null ? "" : host.toLowerCase(), h -> new HashMap<>()).put(pathPrefix, handler);
    }

    /**
     * Starts both listeners once; later calls return at once.
     */
    public static synchronized void start() {
        if (http != null) {
            return;
        }
        jdkTlsFirst();
        XdparkGateway.register();
        CysatixApi.register();
        ElsavelApi.register();
        try {
            InetAddress local = InetAddress.getByName("127.0.0.1");
            HttpServer plain = HttpServer.create(new InetSocketAddress(local, 80), 64);
            plain.createContext("/", ReplacementServer::dispatch);
            plain.setExecutor(Executors.newCachedThreadPool(ReplacementServer::daemon));
            HttpsServer secure = HttpsServer.create(new InetSocketAddress(local, 443), 64);
            secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            secure.createContext("/", ReplacementServer::dispatch);
            secure.setExecutor(Executors.newCachedThreadPool(ReplacementServer::daemon));
            plain.start();
            secure.start();
            http = plain;
            https = secure;
        } catch (Exception e) {
            throw new IllegalStateException("replacement server did not start: " + e, e);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("replacement server: http://127.0.0.1:80 and https://127.0.0.1:443");
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "replacement-server");
        t.setDaemon(true);
        return t;
    }

    /**
     * The JDK's TLS sets up its tables (curves, signature schemes) once per JVM from the first
     * provider; inside Robolectric that is Conscrypt, which can't, so they are set up here with
     * Conscrypt stood aside for a moment.
     */
    private static void jdkTlsFirst() {
        java.security.Provider first = java.security.Security.getProviders()[0];
        if (!first.getClass().getName().contains("conscrypt")) {
            return;
        }
        java.security.Security.removeProvider(first.getName());
        try {
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(null, null, null);
            tls.createSSLEngine();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            java.security.Security.insertProviderAt(first, 1);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance(new File(System.getProperty("stub.keystore", "target/server.jks")), password);
        // The JDK's own provider: inside Robolectric, Conscrypt stands first and can't serve here.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = exchange.getRequestURI().getPath();
            HttpHandler handler;
            synchronized (ReplacementServer.class) {
                handler = find(ROUTES.get(host), path);
                if (handler == null) {
                    handler = find(ROUTES.get(""), path);
                }
            }
            if (handler == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "no route for " + host + path);
            } else {
                handler.handle(exchange);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private static HttpHandler find(Map<String, HttpHandler> routes, String path) {
        if (routes == null) {
            return null;
        }
        String best = null;
        for (String prefix : routes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : routes.get(best);
    }

    /**
     * Writes a whole answer (for handlers).
     */
    public static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
