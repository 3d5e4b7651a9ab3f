/*
 * start binds the fixed port, maps each request path onto a file under the folder and answers with
 * its bytes, or with 404 otherwise. Only one server can hold the port, so every start must be
 * matched by a stop before the next one.
 */
package support;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Serves stubs/server, the config server's stand-in, on 127.0.0.1 at the port that config_source
 * names. A path outside the folder, or no file, answers 404.
 */
public final class StandInServer {
    public static final int port = 8765;
    public static final String base = "http://127.0.0.1:" + port + "/";

    public static HttpServer start() throws IOException {
        // Resolved against the working directory, so tests must run from the project folder.
        Path root = Path.of("stubs/server").toAbsolutePath().normalize();
        // A backlog of 0 lets the system pick its default queue length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            // substring(1) drops the leading slash; normalize folds ".." away, so "/../x" resolves
            // outside root and fails the check below.
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                // The length sent is the exact body size, so the client reads a fixed-length body.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            }
            // Closing ends the exchange, so the client sees the response as complete.
            exchange.close();
        });
        server.start();
        return server;
    }
}
