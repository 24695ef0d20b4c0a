/*
 * Holds a title and a text texture sized to half the bar's height, rebuilt by layout() when the
 * title or the height changes, and draws it 16dp in from the left, centred vertically.
 */
package photo.view.hd.gallery.actionmenu;

import android.graphics.Color;

import javax.microedition.khronos.opengles.GL11;

import photo.view.hd.gallery.gl.texture.GlTexture;
import photo.view.hd.gallery.view.GalleryGLView;

/**
 * The GL title line of the gallery HUD: the title at half the bar's height, left-aligned and
 * centred vertically.
 */
public final class TitleBar extends PanelBase {
    private String title;
    private GlTexture text;
    private float textSize;

    public void setTitle(String title) {
        // Null-safe compare: an unchanged title keeps its texture, and clearing text makes layout
        // build a new one.
        if (title == null ? this.title != null : !title.equals(this.title)) {
            this.title = title;
            text = null;
            layout();
        }
    }

    /**
     * Remakes the text when the title or the bar's height changed.
     */
    @Override
    public void layout() {
        // Example: a 56-pixel bar gives a text size of 28; after setTitle(null) text stays null,
        // so nothing is drawn.
        if (title != null && (text == null || textSize != height / 2)) {
            textSize = height / 2;
            text = new GlTexture(title, textSize, Color.WHITE);
        }
    }

    @Override
    public void draw(GalleryGLView view, GL11 gl) {
        GlTexture text = this.text;
        if (text != null) {
            view.drawTexture(text, x + dp(16), y + (height - text.height) / 2, text.width, text.height);
        }
    }
}
