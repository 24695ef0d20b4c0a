/*
 * Serves fixed bodies over the JDK's HttpServer on a free local port: the version config, the gift
 * list, and one generated PNG for any image path. startApp points the app's gift wall at this
 * server and starts the ads. waitFor and waitForGifts step the main looper until the background
 * results arrive. Range replies start at the byte the request's Range header names.
 */
package com.prisario.appwall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lb.library.AndroidUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import photo.view.hd.gallery.tool.AdManager;

/**
 * The gift server on 127.0.0.1 for tests: version config, a gift list of three apps, and PNG
 * images (under /images/range/ a Range request gets a 206 reply, elsewhere a 200 one).
 */
public final class GiftServer {

    /**
     * Its version value "7" is the key RateDialogTest reads the stored gifts under.
     */
    static final String VERSION = "<giftconfig version=\"7\" interval=\"86400000\" subInterval=\"3600000\">"
            + "<classify name=\"tools\" interval=\"7200000\"/></giftconfig>";
    /**
     * Three apps in one "gallery" list, with priorities 1, 5 and 3; only the music entry has a
     * poster.
     */
    static final String LIST = "{\"gallery\": ["
            + "{\"package\": \"com.example.notes\", \"name\": \"Notes\", \"title\": \"Notes\", \"icon\": \"images/n.png\", \"priority\": 1},"
            + "{\"package\": \"com.example.music\", \"name\": \"Music\", \"title\": \"Music\", \"icon\": \"images/m.png\", \"poster\": \"images/mp.png\", \"priority\": 5},"
            + "{\"package\": \"com.example.clock\", \"name\": \"Clock\", \"title\": \"Clock\", \"icon\": \"images/c.png\", \"priority\": 3}]}";
    /**
     * One 8 by 6 image, encoded once and served for every image path.
     */
    public static final byte[] PNG = png();

    private final HttpServer server;
    public final String url;

    public GiftServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        // The URL uses the port actually bound.
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Starts the app's ads and gift wall against a new server (the mirror is a closed port).
     */
    public static GiftServer startApp(Application app) throws Exception {
        GiftServer server = new GiftServer();
        AndroidUtil.init(app, 0, 0);
        AppWallConfig.setServers(server.url, "http://127.0.0.1:1");
        AdManager.initAds(app);
        return server;
    }

    public static void waitForGifts(int count) throws InterruptedException {
        waitFor(() -> AppWallManager.getInstance().getDataSource().getGifts().size() == count);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = new byte[0];
        int code = 200;
        if (path.equals("/giftconfig.xml")) {
            body = VERSION.getBytes("UTF-8");
        } else if (path.equals("/giftlist.json")) {
            body = LIST.getBytes("UTF-8");
        } else if (path.startsWith("/images/range/")) {
            // Every non-digit is stripped from the header, so "bytes=120-" gives 120, and the
            // reply runs from byte 120 to the end.
            int from = Integer.parseInt(exchange.getRequestHeaders().getFirst("Range").replaceAll("\\D", ""));
            body = Arrays.copyOfRange(PNG, from, PNG.length);
            // For a 200-byte PNG this reads "bytes 120-199/200".
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (PNG.length - 1) + "/" + PNG.length);
            code = 206;
        } else if (path.startsWith("/images/")) {
            body = PNG;
        } else {
            // Unknown paths get a 404 with no body.
            code = 404;
        }
        // A length of -1 tells HttpServer there is no body; 0 would mean a chunked one.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        // Closing the body stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Runs the main looper until the condition holds (background loads post their results there).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Real sleeps give the server and loader threads time to work, and each idle then runs
        // what they posted to the main looper. The loop stops after 1000 rounds, about ten
        // seconds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static byte[] png() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            // Wrapped because a static field initializer cannot throw a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
