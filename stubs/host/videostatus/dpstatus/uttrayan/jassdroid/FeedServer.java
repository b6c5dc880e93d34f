// Replacement for the app's feed server: a small HTTP server on 127.0.0.1 that serves the files of
// a folder, by default stubs/feed (the feed UtrayanStatus/utrayan.json and the media it names), on
// the port of the "jassdroid.feed" setting. A missing file answers 404.
package videostatus.dpstatus.uttrayan.jassdroid;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FeedServer {
    private FeedServer() {
    }

    /** Serves stubs/feed on the port that the app's feed setting names. */
    public static HttpServer start() throws IOException {
        URI feed = URI.create(System.getProperty(CryptoHelper.FEED_PROPERTY, CryptoHelper.DEFAULT_FEED));
        return start(Paths.get("stubs/feed"), feed.getPort());
    }

    /** Serves root on 127.0.0.1:port; port 0 takes a free one. */
    public static HttpServer start(final Path root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(found ? 200 : 404, head || body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!head) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }
}
