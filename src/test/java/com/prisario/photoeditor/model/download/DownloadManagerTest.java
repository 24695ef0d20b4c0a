/*
 * Serves one 20000-byte sticker from an HTTP server on a free local port, points DownloadManager's
 * static base URL at it, and checks each download through the listener events it reports. Every
 * request path is recorded in order, so a test can count how many downloads really reached the
 * network and see which path a key became. The listener turns each callback into a string in one
 * shared list, which both the polling loop and the assertions read. Listeners registered with
 * DownloadManager are static, so they are cleared after each test, and the server is stopped at
 * the same time.
 */
package com.prisario.photoeditor.model.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Downloads of stickers and backgrounds from a server on 127.0.0.1, through the base-URL setting. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private HttpServer server;
    /**
     * Filled in startServer with i cast to byte, so the bytes repeat 0..127 then -128..-1, and a
     * truncated, shifted or reordered copy fails the array comparison.
     */
    private final byte[] sticker = new byte[20000];
    private final List<String> requests = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final DownloadListener listener = new DownloadListener() {
        @Override
        public void onDownloadStart(String key) {
            events.add("start");
        }

        @Override
        public void onDownloadProgress(String key, long done, long total) {
            events.add(done + "/" + total);
        }

        @Override
        public void onDownloadFinished(String key, boolean success) {
            events.add("finished " + success);
        }
    };

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < sticker.length; i++) {
            sticker[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port; the real port is read back below to build the
        // base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            // Only this path is served. Any other path gets a 404 with a length of -1, which sends
            // no body, so that download fails.
            boolean found = exchange.getRequestURI().getPath().equals("/sticker/sticker7.png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? sticker.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(sticker);
                }
            }
        });
        server.start();
        // Must be set before any download starts, because DownloadManager builds its request URLs
        // from this static field.
        DownloadManager.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        DownloadManager.clearListeners();
        server.stop(0);
    }

    private void waitForFinish() throws InterruptedException {
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds, and idles the main looper
        // each round so callbacks posted to it get delivered. On timeout it returns quietly, and
        // the assertions then report what was missing.
        for (int i = 0; i < 1000 && !events.contains("finished true") && !events.contains("finished false"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void stickerIsWrittenToItsFileWithProgressOnce() throws Exception {
        String key = DownloadKind.stickerNames[7];
        // A key that was never downloaded reads state 0; after the successful download below it
        // must read 3.
        assertEquals(0, DownloadManager.getState(key));
        DownloadManager.addListener(key, listener);
        // The same listener is registered twice and download is called twice. The test still
        // requires one request to the server and one finish event, so the second call must not
        // start another fetch.
        DownloadManager.download(key, listener);
        DownloadManager.download(key, listener);
        waitForFinish();

        assertEquals(1, requests.size());
        assertEquals("start", events.get(0));
        // The event just before the finish must report done equal to total, here 20000/20000.
        assertEquals(sticker.length + "/" + sticker.length, events.get(events.size() - 2));
        assertEquals("finished true", events.get(events.size() - 1));
        assertEquals(1, events.stream().filter(e -> e.startsWith("finished")).count());
        File file = new File(DownloadManager.getFilePath(key));
        assertArrayEquals(sticker, Files.readAllBytes(file.toPath()));
        assertEquals(3, DownloadManager.getState(key));
    }

    @Test
    public void failedBackgroundLeavesNoFile() throws Exception {
        // Only the key's path reaches the local server, as the first recorded request shows. That
        // path is not served, so the server replies 404.
        String key = "http://backgrounds.example/toolcollagebg/free_2.jpg";
        DownloadManager.download(key, listener);
        waitForFinish();

        assertEquals("/toolcollagebg/free_2.jpg", requests.get(0));
        assertEquals("finished false", events.get(events.size() - 1));
        assertFalse(new File(DownloadManager.getFilePath(key)).exists());
        // Neither the final file nor its .temp partner may remain after the failure, and the state
        // must go back to 0.
        assertFalse(new File(DownloadManager.getFilePath(key) + ".temp").exists());
        assertEquals(0, DownloadManager.getState(key));
        assertTrue(events.contains("start"));
    }
}
