/*
 * Opens the editor on the red-and-blue test photo before every test and checks its screen
 * directly: the preview bitmap, the compare view, the undo and redo buttons, the save flow and the
 * back button. Edits are made by calling setBitmap with a plain green image, so a pixel at
 * (50,50), red in the original, tells the two states apart. The EditHistory singleton is read to
 * count entries: 1 after opening, 2 after one edit, 0 after a successful save. A save is judged by
 * what the editor starts, the file written under the save directory, the toast shown when space is
 * short, and the window's touch flag, which must be clear again whenever a save ends.
 */
package com.prisario.photoeditor.photoeditor;

import static com.prisario.photoeditor.photoeditor.EditorRig.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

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
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The editor screen: it opens an image as the gallery starts it, keeps its history, compares,
 * saves and asks before dropping edits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest {
    private PhotoEditorActivity editor;

    @Before
    public void setUp() throws Exception {
        EditorRig.device();
        editor = EditorRig.open(EditorRig.image("photo.jpg"), null);
    }

    private Bitmap green() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        return bitmap;
    }

    /**
     * Samples (50,50), inside the original's red half.
     */
    private int shown(android.widget.ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(50, 50);
    }

    private void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
    }

    @Test
    public void opensTheImageAsPreviewAndFirstHistoryEntry() {
        Bitmap preview = ((BitmapDrawable) editor.previewView.getDrawable()).getBitmap();
        assertEquals(200, preview.getWidth());
        assertEquals(100, preview.getHeight());
        assertTrue(near(Color.RED, preview.getPixel(50, 50)));
        assertTrue(near(Color.BLUE, preview.getPixel(150, 50)));
        // One entry means only the opened image is in history.
        assertEquals(1, EditHistory.getInstance().getUndoCount());
        // Decodes the image back from the history bytes, so blue at (150,50) shows the stored copy
        // holds the whole image and not only its red half.
        assertTrue(near(Color.BLUE, EditorRig.current().getPixel(150, 50)));
    }

    @Test
    public void undoRedoAnEditAndHoldToCompare() {
        // With only the opening entry there is nothing to undo.
        assertFalse(editor.undoButton.isEnabled());
        editor.setBitmap(green());
        // idle() lets the edit reach the history and the buttons before they are checked.
        EditorRig.idle();
        assertTrue(editor.undoButton.isEnabled());
        assertEquals(View.VISIBLE, editor.historyBar.getVisibility());

        editor.findViewById(IdRes.editor_undo).performClick();
        EditorRig.idle();
        assertTrue(near(Color.RED, shown(editor.previewView)));
        // Undoing back to the first entry disables undo and enables redo.
        assertFalse(editor.undoButton.isEnabled());
        assertTrue(editor.redoButton.isEnabled());
        editor.findViewById(IdRes.editor_redo).performClick();
        EditorRig.idle();
        assertTrue(near(Color.GREEN, shown(editor.previewView)));

        View compare = editor.findViewById(IdRes.editor_compare);
        touch(compare, MotionEvent.ACTION_DOWN);
        // While the control is pressed, the edited preview is hidden but keeps its place in the
        // layout, and the pressed view shows the original red.
        assertEquals(View.INVISIBLE, editor.previewView.getVisibility());
        assertEquals(View.VISIBLE, editor.pressedPreviewView.getVisibility());
        assertTrue(near(Color.RED, shown(editor.pressedPreviewView)));
        touch(compare, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, editor.previewView.getVisibility());
        assertEquals(View.INVISIBLE, editor.pressedPreviewView.getVisibility());
    }

    @Test
    public void aRecreatedEditorKeepsItsEditsAndTakesTouches() {
        editor.setBitmap(green());
        EditorRig.idle();
        // recreate() takes the activity through destroy and create. The history singleton
        // survives, so both entries and the enabled undo must come back.
        editor = EditorRig.controller.recreate().get();
        EditorRig.idle();
        assertEquals(2, EditHistory.getInstance().getUndoCount());
        assertTrue(near(Color.GREEN, shown(editor.previewView)));
        // After recreation the pressed view again shows the first history entry.
        assertTrue(near(Color.RED, shown(editor.pressedPreviewView)));
        assertTrue(editor.undoButton.isEnabled());

        // recreated after its process ended: no Uri, no stored bitmap, no history to show
        EditHistory.getInstance().reset();
        // Built with no Intent data and an empty saved-state Bundle; the window must still come up
        // without FLAG_NOT_TOUCHABLE, checked by masking the flags down to that bit.
        editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup(new Bundle()).get();
        assertEquals(0, editor.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void saveWritesTheEditedJpegAndOpensTheDetailScreen() throws Exception {
        editor.setBitmap(green());
        editor.findViewById(IdRes.editor_save).performClick();
        // The detail screen is started only after the worker has written the file.
        EditorRig.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);

        // Started for result, so the editor later receives the detail's answer.
        Intent detail = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        File saved = EditorRig.path(detail.getData());
        // With no output directory in the Intent, the save folder is DCIM/Pictures under external
        // storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/Pictures").getPath(), SaveImageTask.saveDirectory);
        assertEquals(SaveImageTask.saveDirectory, saved.getParent());
        assertTrue(saved.getName().endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        byte[] bytes = java.nio.file.Files.readAllBytes(saved.toPath());
        // Decoding with options fills in outMimeType, which shows the bytes are JPEG whatever the
        // file is called.
        Bitmap written = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertTrue(near(Color.GREEN, written.getPixel(150, 50)));
        // The Intent carries the media provider's Uri for the new row, not a file Uri.
        assertTrue(detail.getData().toString().startsWith("content://media/external/images/media/"));
        // saved: the history starts over and the window takes touches again
        assertEquals(0, EditHistory.getInstance().getUndoCount());
        assertEquals(0, editor.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void tooLittleFreeSpaceShowsTheToastInsteadOfSaving() {
        // 50,000,000 bytes free is not more than the 50,000,000 the save needs
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 12207, 12207);
        editor.findViewById(IdRes.editor_save).performClick();
        EditorRig.idle();
        assertEquals(editor.getString(StringRes.storage_insufficient), ShadowToast.getTextOfLatestToast());
        // Nothing was started, so no save went ahead.
        assertNull(shadowOf(editor).peekNextStartedActivity());
    }

    @Test
    public void aSaveThatCannotWriteLeavesTheEditorAsItWas() throws Exception {
        // A plain file at the output path cannot hold the saved image, so writing fails.
        File notAFolder = new File(Environment.getExternalStorageDirectory(), "file");
        notAFolder.createNewFile();
        // Reopening resets the history, so the count checked below is the new opening entry plus
        // one edit.
        editor = EditorRig.open(EditorRig.image("photo.jpg"), notAFolder.getPath());
        editor.setBitmap(green());
        editor.findViewById(IdRes.editor_save).performClick();
        EditorRig.idle();
        assertNull(shadowOf(editor).peekNextStartedActivity());
        // Two entries remain: a failed save must not clear the history the way a successful one
        // does, and the window must take touches again.
        assertEquals(2, EditHistory.getInstance().getUndoCount());
        assertEquals(0, editor.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void backWithUnsavedEditsAsksAndDiscardLeaves() {
        editor.setBitmap(green());
        EditorRig.idle();
        editor.onBackPressed();
        // Unsaved edits exist, so back shows a dialog, and the editor keeps running until it is
        // answered.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(editor.isFinishing());
        // The negative button is the one that discards the edits and leaves.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        EditorRig.idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backWithNothingToLoseLeavesAtOnce() {
        editor.onBackPressed();
        // With only the opening entry in history, the editor finishes without any dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(editor.isFinishing());
    }
}
