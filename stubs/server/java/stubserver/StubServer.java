// Part of the stand-in server (stubs/server): stands in for all the web services the app calls
// (the insurer's SOAP gateway, Google Maps web services, OpenWeatherMap, Yandex and MyMemory
// translation, the currency quote feed, bit.ly, the public-IP check and the rules pages). Loopback only.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.List;

/**
 * One small HTTP server with a handler per service under its own path prefix:
 * /ip/, /gate/, /google/, /weather/, /yandex/, /mymemory/, /finance/, /bitly/, /docs/.
 * Tests and the app-start runner use {@link #start()} and {@link #stop()} in-process.
 */
public class StubServer {

    public static final String HOST = "127.0.0.1";
    public static final int DEFAULT_PORT = 18089;

    private static StubServer instance;

    private final int port;
    private final HttpServer http;
    private final RequestLineFront front;

    private StubServer(int port) throws IOException {
        this.port = port;
        // The JDK server sits on a private loopback port; the front on the public port mends
        // request lines the JDK server would refuse (see RequestLineFront).
        http = HttpServer.create(new InetSocketAddress(HOST, 0), 0);
        http.createContext("/ip/", new IpHandler());
        http.createContext("/gate/", new GateHandler(this));
        http.createContext("/google/", new GoogleHandler());
        http.createContext("/weather/", new WeatherHandler());
        http.createContext("/yandex/", new YandexHandler());
        http.createContext("/mymemory/", new MyMemoryHandler());
        http.createContext("/finance/", new FinanceHandler());
        http.createContext("/bitly/", new BitlyHandler(this));
        http.createContext("/docs/", new DocsHandler());
        http.start();
        front = new RequestLineFront(HOST, port, http.getAddress().getPort());
    }

    /** Starts the server on the default port (idempotent); returns the running instance. */
    public static StubServer start() {
        return start(Integer.getInteger("stubserver.port", DEFAULT_PORT));
    }

    /** Starts the server on the given port unless one is running already; returns the running instance. */
    public static synchronized StubServer start(int port) {
        if (instance == null) {
            try {
                instance = new StubServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    /** Stops the running server, if any. The stores (agreements, short links) are kept. */
    public static synchronized void stop() {
        if (instance != null) {
            instance.front.close();
            instance.http.stop(0);
            instance = null;
        }
    }

    /** Forgets agreements, payments and short links. */
    public static void reset() {
        Agreements.clear();
        BitlyHandler.clear();
    }

    /** Plays the payment of an agreement (by its AGRID); false if the server holds no such agreement. */
    public static boolean markPaid(String agrId) {
        return Agreements.markPaid(agrId);
    }

    /** AGRIDs of the agreements saved so far, oldest first. */
    public static List<String> agreementIds() {
        return Agreements.ids();
    }

    /** Base URL of the server, e.g. http://127.0.0.1:18089 (no trailing slash). */
    public String baseUrl() {
        return "http://" + HOST + ":" + port;
    }
}
