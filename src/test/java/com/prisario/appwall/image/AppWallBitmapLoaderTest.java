/*
 * Drives AppWallBitmapLoader against a gift server started before each test and stopped after it.
 * A good image must land in the ImageView at width 8 and be written to
 * AppWallLog.getLocalPath(url) with exactly the byte length of GiftServer.PNG. A closed port must
 * leave the 48 px placeholder and clear the URL tag. An error reply must leave no file behind.
 */
package com.prisario.appwall.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.prisario.adv.R;
import com.prisario.appwall.GiftServer;
import com.prisario.appwall.util.AppWallLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
// the ads start against this test's gift server, not at the app's start
@Config(application = Application.class)
public class AppWallBitmapLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GiftServer server;

    @Before
    public void setUp() throws Exception {
        server = GiftServer.startApp(app);
        GiftServer.waitForGifts(3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int width(ImageView view) {
        // Casts the drawable, so the view must hold a BitmapDrawable, placeholder or loaded image,
        // whenever this is polled.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    private void assertShown(String url) throws Exception {
        ImageView view = new ImageView(app);
        AppWallBitmapLoader.load(view, url);
        // Waiting for width 8 rather than the placeholder's 48 shows the downloaded image replaced
        // it; the file length check then rejects a partial or padded download.
        GiftServer.waitFor(() -> width(view) == 8);
        assertEquals(GiftServer.PNG.length, new File(AppWallLog.getLocalPath(url)).length());
    }

    @Test
    public void downloadsImageOn206And200RepliesAndShowsIt() throws Exception {
        // The range path exercises a 206 partial reply and the plain path a 200 reply, and both
        // must end with the same full file.
        assertShown(server.url + "/images/range/a.png");
        assertShown(server.url + "/images/b.png");
    }

    @Test
    public void failedDownloadKeepsPlaceholderAndClearsUrlTag() throws Exception {
        ImageView view = new ImageView(app);
        String url = "http://127.0.0.1:1/closed.png";
        AppWallBitmapLoader.load(view, url);
        // The URL tag is set as soon as loading starts, before the download to the closed port
        // fails and clears it.
        assertEquals(url, view.getTag(R.id.appwall_image_url));
        GiftServer.waitFor(() -> view.getTag(R.id.appwall_image_url) == null);
        assertEquals(48, width(view)); // the placeholder
    }

    @Test
    public void errorReplyIsNotKeptAsTheImage() throws Exception {
        ImageView view = new ImageView(app);
        String url = server.url + "/missing.png";
        AppWallBitmapLoader.load(view, url);
        // The download task list emptying marks the request as finished, so the file check runs
        // only once nothing can still write the file.
        GiftServer.waitFor(() -> BitmapDownloader.tasks.isEmpty());
        assertFalse(new File(AppWallLog.getLocalPath(url)).exists());
    }
}
