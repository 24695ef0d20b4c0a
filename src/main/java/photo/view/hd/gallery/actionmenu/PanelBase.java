/*
 * Base of the layers GalleryGLView draws: it holds a rectangle in view pixels, and attachView
 * stores the view and appends the layer to the animator, renderer and touch lists, whose order
 * fixes stacking. The default hooks draw nothing, ask for no frames and take no touches or keys.
 * It also caches one texture per source object and converts dp to pixels.
 */
package photo.view.hd.gallery.actionmenu;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

import photo.view.hd.gallery.gl.texture.GlTexture;
import photo.view.hd.gallery.view.LayerLists;
import photo.view.hd.gallery.view.GalleryGLView;

/**
 * A layer of the GL gallery: a rectangle in view pixels that GalleryGLView animates, draws and
 * hands touches to, through its LayerLists.
 */
public abstract class PanelBase {
    public float x;
    public float y;
    public float width;
    public float height;
    public boolean visible = true;
    /**
     * Null until attachView runs, so subclasses check it before use, as MenuBar does.
     */
    protected GalleryGLView view;
    private final HashMap<Object, GlTexture> textures = new HashMap<>();

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void layout() {
    }

    /**
     * Advances the layer by delta seconds; true asks for another frame.
     */
    public boolean animate(GalleryGLView view, float delta) {
        return false;
    }

    public void draw(GalleryGLView view, GL11 gl) {
    }

    /**
     * Drawn after every layer's draw, so it lies on top.
     */
    public void drawOverlay(GalleryGLView view, GL11 gl) {
    }

    public boolean isBusy() {
        return false;
    }

    /**
     * Coordinates are view pixels. A layer that returns true on ACTION_DOWN gets the rest of the
     * gesture.
     */
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Registers the layer to be animated, drawn and touched, above those registered before it.
     * A layer that fills the view also adds itself to layoutListeners.
     */
    public void attachView(GalleryGLView view, LayerLists state) {
        this.view = view;
        state.animators.add(this);
        state.renderers.add(this);
        state.touchHandlers.add(this);
    }

    /**
     * Half-open: left and top edges are inside, right and bottom edges are not, so a point on a
     * shared edge belongs to one rectangle only.
     */
    protected final boolean contains(float px, float py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    /**
     * The layer's texture of a drawable resource id (Integer), a Drawable or a label (String).
     */
    protected final GlTexture texture(Object source) {
        GlTexture texture = textures.get(source);
        if (texture == null) {
            // Any source that is neither Integer nor Drawable is cast to String and drawn as a
            // 14dp white label; the cache keys on the source itself, so equal strings share one
            // texture.
            texture = source instanceof Integer ? new GlTexture((Integer) source)
                    : source instanceof Drawable ? new GlTexture((Drawable) source)
                    : new GlTexture((String) source, dp(14), Color.WHITE);
            textures.put(source, texture);
        }
        return texture;
    }

    protected static float dp(float dp) {
        // Uses the system display density, so 24dp at density 2.0 is 48 pixels.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
