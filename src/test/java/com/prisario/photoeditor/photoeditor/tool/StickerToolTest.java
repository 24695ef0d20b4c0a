/*
 * Runs a local HTTP server whose only file is sticker 7, points the download manager at it, then
 * opens the editor's sticker tool. One test adds a bundled sticker, drags it and checks the
 * applied image. The others tap a downloadable sticker the server has and one it lacks, then check
 * the toast, the sticker count and the stored download state.
 */
package com.prisario.photoeditor.photoeditor.tool;

import static com.prisario.photoeditor.photoeditor.EditorRig.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.Ids;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.model.download.DownloadKind;
import com.prisario.photoeditor.model.download.DownloadManager;
import com.prisario.photoeditor.photoeditor.EditorRig;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The sticker tool as the editor opens it: bundled stickers, and downloaded ones from a server on
 * 127.0.0.1 that has sticker 7 and nothing else.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerToolTest {
    private HttpServer server;
    private PhotoEditorActivity editor;
    private StickerFragment tool;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // A 32x32 green PNG, encoded once and reused as every successful response body.
        Bitmap green = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port; the chosen one is read back from getAddress for
        // the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/sticker/sticker7.png");
            // A length of -1 sends the 404 with no body; otherwise the PNG's exact byte count is
            // declared before it is written.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            // Closing the response body ends the exchange, so the client is not left waiting even
            // when nothing is written.
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    png.writeTo(out);
                }
            }
        });
        server.start();
        // Set before the editor is opened, so the tool sees this server's address from the start.
        DownloadManager.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        EditorRig.device();
        editor = EditorRig.open(EditorRig.image("photo.jpg"), null);
        tool = (StickerFragment) EditorRig.tool(editor, IdRes.menu_sticker);
        list = (RecyclerView) tool.getView().findViewById(Ids.sticker_list);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void tap(int position) {
        // Scrolls first because only laid-out rows have view holders, and positions 7 or 8 may be
        // off screen.
        list.scrollToPosition(position);
        EditorRig.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aBundledStickerIsAddedMovedAndApplied() {
        assertEquals(27, list.getAdapter().getItemCount());
        tap(0);
        assertEquals(1, tool.stickerView.getStickerCount());
        // Starts the drag at the view's centre, where the new sticker is expected, and moves it 60
        // px right.
        float x = tool.stickerView.getWidth() / 2f;
        float y = tool.stickerView.getHeight() / 2f;
        EditorRig.drag(tool.stickerView, x, y, x + 60, y);
        tool.getView().findViewById(Ids.confirm).performClick();
        EditorRig.idle();

        assertEquals(0, editor.getSupportFragmentManager().getBackStackEntryCount());
        Bitmap out = EditorRig.current();
        int changed = 0;
        long sumX = 0;
        // Counts pixels that differ from the untouched photo, red in the left 100 columns and blue
        // in the right, and sums their x.
        for (int i = 0; i < 200; i++) {
            for (int j = 0; j < 100; j++) {
                if (!near(i < 100 ? Color.RED : Color.BLUE, out.getPixel(i, j))) {
                    changed++;
                    sumX += i;
                }
            }
        }
        assertTrue(changed > 100);
        // moved right of the centre where it was put
        assertTrue(sumX / changed > 115);
    }

    @Test
    public void aDownloadStickerIsFetchedAndThenAdded() {
        tap(7);
        // Polls until the fetched sticker lands in the view.
        EditorRig.waitFor(() -> tool.stickerView.getStickerCount() == 1);
        assertEquals(editor.getString(StringRes.downloadSucceed), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(DownloadManager.getFilePath(DownloadKind.stickerNames[7])).isFile());
        assertEquals(3, DownloadManager.getState(DownloadKind.stickerNames[7]));
    }

    @Test
    public void aFailedDownloadShowsTheFailureToast() {
        tap(8);
        // Waits for any toast, then checks that it is the failure text rather than the success
        // text.
        EditorRig.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(editor.getString(StringRes.downloadFailed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, tool.stickerView.getStickerCount());
        assertEquals(0, DownloadManager.getState(DownloadKind.stickerNames[8]));
    }
}
