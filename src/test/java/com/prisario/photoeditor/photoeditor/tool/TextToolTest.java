/*
 * Opens the editor's text tool, which places one text sticker shortly after it appears, and drives
 * it through view clicks and raw touch events. The tests check that typing and styling reach the
 * sticker and the confirmed image, and that the corner close icon removes a sticker. They also
 * check that a colour bar built in code draws its swatches and that an eighth text is refused with
 * a dialog.
 */
package com.prisario.photoeditor.photoeditor.tool;

import static com.prisario.photoeditor.photoeditor.EditorRig.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.photoeditor.EditorRig;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;
import com.prisario.photoeditor.photoeditor.sticker.TextSticker;
import com.prisario.photoeditor.photoeditor.view.ColorSeekBar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The text tool as the editor opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToolTest {
    private PhotoEditorActivity editor;
    private TextEditFragment text;
    private View root;

    @Before
    public void setUp() throws Exception {
        EditorRig.device();
        editor = EditorRig.open(EditorRig.image("photo.jpg"), null);
        text = (TextEditFragment) EditorRig.tool(editor, IdRes.menu_text);
        root = text.getView();
        // the first text sticker comes 50 ms after the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void typedAndStyledTextIsDrawnIntoTheImage() {
        assertEquals(1, text.stickerView.getStickerCount());
        TextSticker sticker = (TextSticker) text.stickerView.getCurrentSticker();
        float x = text.stickerView.getWidth() / 2f;
        float y = text.stickerView.getHeight() / 2f;
        // A down and an up at the view's centre form a tap on the sticker placed there.
        text.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        text.editText.setText("Hi");
        // The sticker's text follows the edit box directly, without a confirm.
        assertEquals("Hi", sticker.getText());

        // bubble style 1 (light yellow), then green text, bold, left aligned
        root.findViewById(IdRes.font).performClick();
        // Idles so the style list is laid out before its row 1 is looked up.
        EditorRig.idle();
        RecyclerView styles = (RecyclerView) root.findViewById(IdRes.recyclerView);
        // Kept to show that picking a bubble style swaps the sticker's drawable.
        Object plain = sticker.getDrawable();
        styles.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotSame(plain, sticker.getDrawable());
        root.findViewById(IdRes.color).performClick();
        ColorSeekBar colors = (ColorSeekBar) root.findViewById(IdRes.colorSeekBar);
        colors.setProgress(8);
        root.findViewById(IdRes.style).performClick();
        root.findViewById(IdRes.bold).performClick();
        assertTrue(sticker.isFakeBold());
        root.findViewById(IdRes.alignLeft).performClick();
        // No toast means none of these style actions was refused.
        assertEquals(0, ShadowToast.shownToastCount());

        root.findViewById(IdRes.toggleButton).performClick();
        root.findViewById(IdRes.confirmButton).performClick();
        EditorRig.idle();
        assertEquals(0, editor.getSupportFragmentManager().getBackStackEntryCount());
        Bitmap out = EditorRig.current();
        int bubble = 0;
        int letters = 0;
        for (int i = 0; i < 200; i++) {
            for (int j = 0; j < 100; j++) {
                // Bubble pixels must match the style's fill closely; more than 100 of them rules
                // out a stray edge.
                bubble += near(0xFFFFF59D, out.getPixel(i, j)) ? 1 : 0;
                // green letters, however thin: nothing else in the image is greener than red
                letters += Color.green(out.getPixel(i, j)) > Color.red(out.getPixel(i, j)) + 20 ? 1 : 0;
            }
        }
        assertTrue(bubble > 100);
        assertTrue(letters > 0);
        // The corners keep the photo's red and blue, so the text was drawn over the image rather
        // than replacing it.
        assertTrue(near(Color.RED, out.getPixel(2, 2)));
        assertTrue(near(Color.BLUE, out.getPixel(197, 97)));
    }

    @Test
    public void theCloseIconTakesTheTextOff() {
        float[] corners = new float[8];
        // fillCorners gives four x,y pairs in the sticker's own space. mapPoints moves them into
        // the view's coordinates, reading from a copy so the source is not the array being
        // written.
        text.stickerView.getCurrentSticker().fillCorners(corners);
        text.stickerView.getCurrentSticker().mapPoints(corners, corners.clone());
        // the close icon sits on the top left corner
        text.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, corners[0], corners[1], 0));
        text.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, corners[0], corners[1], 0));
        assertEquals(0, text.stickerView.getStickerCount());
    }

    @Test
    public void aColorBarMadeInCodeDrawsItsSwatches() {
        ColorSeekBar bar = new ColorSeekBar(editor);
        // One swatch per progress step, 0 to getMax, shares the 300 px width equally; integer
        // division drops any remainder.
        int segment = 300 / (bar.getMax() + 1);
        bar.layout(0, 0, 300, 40);
        Bitmap drawn = Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // segment * 5 / 2 is the middle of the third swatch, index 2, so the colour there must be
        // getColor(2).
        assertEquals(bar.getColor(2), drawn.getPixel(segment * 5 / 2, 30));
    }

    @Test
    public void theEighthTextShowsTheLimit() {
        // The sticker from setUp plus six added makes seven, the most the tool allows.
        for (int i = 1; i < 7; i++) {
            root.findViewById(IdRes.addText).performClick();
        }
        assertEquals(7, text.stickerView.getStickerCount());
        root.findViewById(IdRes.addText).performClick();
        assertEquals(7, text.stickerView.getStickerCount());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(editor.getString(StringRes.stickerLimitMessage), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
