/*
 * Drives a real save in the editor, captures the Intent the editor started for
 * PhotoDetailActivity, and builds the detail screen from that same Intent, so the detail sees the
 * saved image's content Uri as it would after a real save. Each test then presses one of the
 * detail's controls and checks the Intent it starts, the file on disk, the toast and the result.
 * Where the editor's reaction matters, the detail's result is fed back through receiveResult with
 * the original request, which the shadow matches to the pending startActivityForResult.
 */
package com.prisario.photoeditor.photoeditor;

import static com.prisario.photoeditor.photoeditor.EditorRig.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.model.SaveImageTask;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The saved-photo screen the editor opens after a save, and what the editor does with its
 * answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoDetailActivityTest {
    private PhotoEditorActivity editor;
    private Intent request;
    private PhotoDetailActivity detail;
    private File saved;

    @Before
    public void setUp() throws Exception {
        EditorRig.device();
        editor = EditorRig.open(EditorRig.image("photo.jpg"), null);
        // Green over the whole image, so any pixel of the reloaded photo tells the saved edit
        // apart from the red and blue original.
        Bitmap green = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        editor.setBitmap(green);
        editor.findViewById(IdRes.editor_save).performClick();
        // Saving runs off the main thread, so the test waits until the editor has started the next
        // activity.
        EditorRig.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        request = shadowOf(editor).getNextStartedActivity();
        // Resolves the content Uri to its file through the media provider, so tests can check
        // whether the file itself exists.
        saved = EditorRig.path(request.getData());
        detail = Robolectric.buildActivity(PhotoDetailActivity.class, request).setup().get();
    }

    @Test
    public void sharesSetsAsAndDeletesTheSavedPhoto() {
        Uri uri = request.getData();
        // The title is the saved file's folder, formatted into the image_path_format string.
        assertEquals(detail.getString(StringRes.image_path_format, saved.getParent()),
                ((Toolbar) detail.findViewById(IdRes.toolbar)).getTitle().toString());

        detail.findViewById(IdRes.detail_share).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));

        detail.findViewById(IdRes.detail_set_as).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Set as is wrapped in a chooser. The ATTACH_DATA Intent inside must carry the photo's Uri
        // as its data, not as an extra.
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(uri, setAs.getData());

        detail.findViewById(IdRes.detail_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs any work the deletion handed to the worker or the main looper before its
        // effects are checked.
        EditorRig.idle();
        assertFalse(saved.exists());
        assertEquals(detail.getString(StringRes.delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // A deleted photo leaves with RESULT_CANCELED and a result Intent holding no data, so the
        // editor receives no Uri to reopen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
        assertNull(shadowOf(detail).getResultIntent().getData());
    }

    @Test
    public void aPhotoThatCannotBeDeletedStays() {
        // Removing the file first makes the delete fail, which must keep the screen open and show
        // delete_failed.
        saved.delete();
        detail.findViewById(IdRes.detail_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditorRig.idle();
        assertEquals(detail.getString(StringRes.delete_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void editAgainReturnsToTheEditorOnTheSavedPhoto() {
        detail.findViewById(IdRes.detail_edit).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Hands the detail's OK result to the editor under the request that started the detail.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // The save left the history empty, so the count rising above 0 marks the saved photo being
        // loaded again.
        EditorRig.waitFor(() -> EditHistory.getInstance().getUndoCount() > 0);

        assertFalse(editor.isFinishing());
        // Exactly one entry: the reopened photo starts a new history instead of stacking on the
        // old one.
        assertEquals(1, EditHistory.getInstance().getUndoCount());
        Bitmap preview = ((BitmapDrawable) editor.previewView.getDrawable()).getBitmap();
        // (50,50) was red in the original, so green there shows the saved file, not the source
        // image, was loaded.
        assertTrue(near(Color.GREEN, preview.getPixel(50, 50)));
    }

    @Test
    public void backFromTheDetailHandsThePhotoAndItsFolderToTheGallery() {
        detail.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
        // Back gives RESULT_CANCELED with a result Intent; the editor must turn this into its own
        // OK result for the gallery and finish.
        shadowOf(editor).receiveResult(request, Activity.RESULT_CANCELED, shadowOf(detail).getResultIntent());

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(request.getData(), result.getData());
        // bucket_id must equal the hash code of the lowercased save directory path. The 0 passed
        // here is only the default returned when the extra is missing.
        assertEquals(SaveImageTask.saveDirectory.toLowerCase().hashCode(), result.getIntExtra("bucket_id", 0));
    }
}
