/*
 * Paints a black cover over the view after start() and slides it downward off the view within
 * DURATION of animation time.
 */
package photo.view.hd.gallery.actionmenu;

import android.graphics.Color;

import javax.microedition.khronos.opengles.GL11;

import photo.view.hd.gallery.view.GalleryGLView;

/**
 * The resume transition: start() covers the view with black that slides down out of it.
 */
public final class SlideAnimator extends PanelBase {
    private static final float DURATION = 0.3f;
    private float progress = 1;

    public void start() {
        progress = 0;
        if (view != null) {
            view.requestRender();
        }
    }

    @Override
    public boolean animate(GalleryGLView view, float delta) {
        // With a delta of 0.1, progress rises by a third, so three such frames finish the slide
        // and false is returned from then on.
        progress = Math.min(1, progress + delta / DURATION);
        return progress < 1;
    }

    @Override
    public void draw(GalleryGLView view, GL11 gl) {
        if (progress < 1) {
            // The cover's top edge sits at progress times the height: at 0.5 the lower half of the
            // view is still black.
            view.fillRect(0, view.getHeight() * progress, view.getWidth(), view.getHeight(), Color.BLACK);
        }
    }
}
