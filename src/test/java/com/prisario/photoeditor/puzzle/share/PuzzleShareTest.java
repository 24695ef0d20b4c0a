/*
 * Starts the share screen for a saved collage, a green image in the save directory, from an editor
 * holding two photos, then taps each share target in turn. Started intents are read back from the
 * activity's shadow. For targets that stream the file, a helper checks the send action, the type
 * and the read grant, and that the content Uri reads back the collage byte for byte. The last step
 * checks that the finish button closes the share screen, the editor and the picker together.
 */
package com.prisario.photoeditor.puzzle.share;

import static com.prisario.photoeditor.puzzle.PuzzleScreens.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.puzzle.PuzzleScreens;
import com.prisario.photoeditor.puzzle.editor.PuzzleActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The share screen of a saved collage, opened from the editor as its save callback opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleShareTest {
    /**
     * The receiver may read the streamed Uri only if this flag is set on the intent.
     */
    private static final int GRANT = Intent.FLAG_GRANT_READ_URI_PERMISSION;
    private PuzzleScreens screens;
    private File collage;

    @Before
    public void setUp() throws Exception {
        screens = new PuzzleScreens("DCIM/Camera/p0.jpg", Color.RED, "DCIM/Camera/p1.jpg", Color.BLUE);
        collage = PuzzleScreens.image(PuzzleScreens.SAVE_DIR + "IMG_20240102_030405.jpg", Color.GREEN);
    }

    @After
    public void tearDown() {
        screens.close();
    }

    private static void assertStreamsCollage(Intent send, File collage) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // On failure the message shows the intent's flags in hex.
        assertTrue(Integer.toHexString(send.getFlags()), (send.getFlags() & GRANT) == GRANT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content Uri from the app's file provider and not a file Uri.
        assertEquals("content://photo.view.hd.gallery.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            // The buffer is exactly the file's length, and one read must fill it: for an N-byte
            // collage, read returns N.
            byte[] bytes = new byte[(int) collage.length()];
            assertEquals(bytes.length, in.read(bytes));
            assertArrayEquals(Files.readAllBytes(collage.toPath()), bytes);
        }
    }

    @Test
    public void targetsAndFinish() throws Exception {
        PuzzleActivity editor = screens.openEditor(2);
        PuzzleShareActivity.start(editor, collage.getPath());
        // The share activity the editor started, taken from the fixture.
        PuzzleShareActivity share = screens.next(editor);
        RecyclerView targets = (RecyclerView) share.findViewById(IdRes.shareRecyclerView);

        // more: the system chooser over a content Uri the receiver may read
        row(targets, 0).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertStreamsCollage((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT), collage);

        // save: where it already is
        row(targets, 1).performClick();
        assertEquals("Saved to " + collage.getPath(), ShadowToast.getTextOfLatestToast());

        // Instagram is not installed
        row(targets, 2).performClick();
        assertEquals("This app is not installed", ShadowToast.getTextOfLatestToast());

        // WhatsApp is: sent to it directly, still readable
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        row(targets, 3).performClick();
        Intent direct = shadowOf(share).getNextStartedActivity();
        assertEquals(whatsapp, direct.getComponent());
        assertStreamsCollage(direct, collage);

        // the finish button closes every collage screen
        share.findViewById(IdRes.shareSelectButton).performClick();
        assertTrue(share.isFinishing() && editor.isFinishing() && screens.picker.isFinishing());
    }
}
