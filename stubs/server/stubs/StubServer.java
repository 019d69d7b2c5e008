/*
 * Stand-in for the game's servers, a host that is not rebuilt here: an HTTP server on 127.0.0.1.
 * It serves the game's data files from a folder (with Range requests, so downloads can go on) and
 * answers the billing server's requests (/billing, /verify, /login, /email, /code, /notify)
 * as unpaid: X-Error 1 and X-Result "FAILED". Only a test's subclass answers paid: X-Error 0,
 * X-Result "OK" and a transaction id. /shop, /profiles and /promotion serve the folder's shop.xml, profiles.xml
 * and promotion.xml. It keeps each request's path and query, in order, in requests.
 * Point the code at it with the setting gloft.server.url (XPlayer) or the data URL passed on.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StubServer implements AutoCloseable {

    private final HttpServer server;
    private final File folder;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public StubServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("gloft.server.url", url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Always unpaid here; only a test's own subclass answers paid. */
    protected boolean paid() {
        return false;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestURI().toString());
        String request = path.substring(1);
        if (request.matches("billing|verify|login|email|code|notify")) {
            boolean paid = paid();
            exchange.getResponseHeaders().add("X-Error", paid ? "0" : "1");
            exchange.getResponseHeaders().add("X-Result", paid ? "OK" : "FAILED");
            if (paid)
                exchange.getResponseHeaders().add("X-Tx", Long.toString(System.nanoTime()));
            send(exchange, 200, new byte[0], 0);
            return;
        }
        File file = new File(folder, request.matches("shop|profiles|promotion") ? request + ".xml" : request);
        if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, new byte[0], 0);
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        int offset = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6, range.indexOf('-'))) : 0;
        send(exchange, offset > 0 ? 206 : 200, data, Math.min(offset, data.length));
    }

    private static void send(HttpExchange exchange, int code, byte[] data, int offset) throws IOException {
        int length = data.length - offset;
        exchange.sendResponseHeaders(code, length == 0 ? -1 : length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data, offset, length);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
