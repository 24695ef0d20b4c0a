/*
 * Builds a text texture of an album's name and item count when that album changes, then shows it
 * in a dark box above the bottom bar for SHOW of animation time, rising into place during the
 * first SLIDE of it. onItemChanged makes the texture and starts the run, animate adds up the frame
 * deltas and ends it, and draw paints only while it runs. setActivity must come first, because the
 * item word is a string resource and nothing happens without an activity.
 */
package photo.view.hd.gallery.actionmenu;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.MediaSet;
import photo.view.hd.gallery.gl.texture.GlTexture;
import photo.view.hd.gallery.model.media.FolderStore;
import photo.view.hd.gallery.model.media.MediaAlbumSet;
import photo.view.hd.gallery.view.GalleryGLView;

/**
 * The info view of the gallery HUD: when an album of the album set changes (index in the set's
 * folder list, kept in FolderStore), its name and item count slide up above the bottom bar and
 * stay for two seconds while it runs.
 */
public final class SlotMotion extends PanelBase {
    private static final float SHOW = 2;
    private static final float SLIDE = 0.2f;
    private BaseActivity activity;
    private GlTexture text;
    private float time;
    private boolean running;

    public SlotMotion(Context context) {
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void onItemChanged(MediaAlbumSet albumSet, int index) {
        List folders = FolderStore.getInstance().getFolders();
        if (activity == null || folders == null || index < 0 || index >= folders.size()) {
            return;
        }
        MediaSet album = (MediaSet) folders.get(index);
        int count = album.getItemCount();
        // The count picks the word: 0 and 1 take the singular string, every other count the
        // plural.
        text = new GlTexture(album.name + "  " + count + " "
                + activity.getString(count == 1 || count == 0 ? R.string.item : R.string.items),
                dp(14), Color.WHITE);
        // Resetting the clock means a second change inside the window shows the new text for a
        // full run again.
        time = 0;
        setRunning(true);
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
        if (running && view != null) {
            view.requestRender();
        }
    }

    @Override
    public boolean animate(GalleryGLView view, float delta) {
        if (running) {
            time += delta;
            // Once the summed deltas reach SHOW the run ends, and false is returned on every later
            // frame.
            running = time < SHOW;
        }
        return running;
    }

    @Override
    public void draw(GalleryGLView view, GL11 gl) {
        // Read once so the null check and the drawing use the same texture.
        GlTexture text = this.text;
        if (!running || text == null) {
            return;
        }
        float pad = dp(8);
        float left = (view.getWidth() - text.width) / 2f;
        // The offset shrinks from dp(16) at time 0 to half that at 0.1 and to nothing from SLIDE
        // on, so the box rises into place.
        float top = view.getHeight() - dp(MenuBar.BAR_HEIGHT + 48) - text.height - pad
                + Math.max(0, 1 - time / SLIDE) * dp(16);
        // The box reaches pad beyond the text on each side and half a pad above and below it, in
        // semi-transparent black.
        view.fillRect(left - pad, top - pad / 2, text.width + pad * 2, text.height + pad, 0x99000000);
        view.drawTexture(text, left, top, text.width, text.height);
    }
}
