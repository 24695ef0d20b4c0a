/*
 * Draws a TextSticker on a transparent 200x100 bubble into a bitmap of the same size and counts
 * pixels, so the text's place and outline are read from the drawing itself. The four numbers after
 * the bubble are taken as left, top, right and bottom insets. With a top of 60 the text must fall
 * in rows 60 to 89, and no pixel may appear above row 60. Reading them in another order, for
 * example with left and top swapped, puts the text at row 10 and fails.
 */
package com.prisario.photoeditor.photoeditor.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The text tool's sticker: text inside the bubble's insets, with its outline colour. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    @Test
    public void textKeepsToTheInsetsGivenLeftTopRightBottomWithItsOutline() {
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.TRANSPARENT);
        bubble.setSize(200, 100);
        TextSticker sticker = new TextSticker(RuntimeEnvironment.getApplication(), bubble, 10, 60, 10, 10)
                .setText("Hello").setTextColor(Color.WHITE).setTextSize(12f).updateLayout();
        sticker.setStrokeColor(Color.BLACK);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(bitmap));

        int above = 0;
        int inside = 0;
        int outline = 0;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                int pixel = bitmap.getPixel(x, y);
                // The bubble is transparent, so any pixel with alpha belongs to the text or its
                // outline.
                if (Color.alpha(pixel) > 0) {
                    if (y < 60) {
                        above++;
                    } else {
                        inside++;
                    }
                }
                // Only exact opaque black is counted, which the white text cannot produce, so
                // these pixels come from the stroke colour.
                if (pixel == Color.BLACK) {
                    outline++;
                }
            }
        }
        assertEquals(0, above);
        assertTrue(inside > 0);
        assertTrue(outline > 0);
    }
}
