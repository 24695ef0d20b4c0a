/*
 * Keeps cover textures in a list indexed like FolderStore's folder list and draws them as a row of
 * squares as tall as the bar. onItemChanged builds one album's cover, inserts or replaces it at
 * that index and hands it to the view to preload; draw walks the list from the left until the
 * bar's width is used up.
 */
package photo.view.hd.gallery.actionmenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.entity.MediaSet;
import photo.view.hd.gallery.gl.texture.GlTexture;
import photo.view.hd.gallery.model.media.FolderStore;
import photo.view.hd.gallery.model.media.MediaAlbumSet;
import photo.view.hd.gallery.view.GalleryGLView;

/**
 * The strip of album covers at the bottom of the gallery HUD. It caches one cover texture per
 * album, in the order of the album set's folder list (the one MainActivity keeps in FolderStore);
 * a changed album gets its cover made again on the background texture thread.
 */
public final class ThumbCache extends PanelBase {
    private final ArrayList<GlTexture> covers = new ArrayList<>();

    public ThumbCache(Context context) {
    }

    /**
     * The covers are decoded from their files, so the activity is not needed.
     */
    public void setActivity(BaseActivity activity) {
    }

    public void onItemChanged(MediaAlbumSet albumSet, int index, boolean added) {
        List folders = FolderStore.getInstance().getFolders();
        if (folders == null || index < 0 || index >= folders.size()) {
            return;
        }
        MediaSet album = (MediaSet) folders.get(index);
        String path = album.coverPath;
        int orientation = 0;
        // An album without its own cover path falls back to its first item's file; an empty album
        // without one gets a null cover.
        if (path == null && album.getItemCount() > 0) {
            path = ((MediaItem) album.getItems().get(0)).path;
            orientation = ((MediaItem) album.getItems().get(0)).width;
        }
        GlTexture cover = path == null ? null : new GlTexture(path, (int) dp(48), false, orientation);
        // Null padding keeps positions in line with folder indexes: with two covers and index 4,
        // slots 2 and 3 become null and the new cover goes in at 4.
        while (covers.size() < index) {
            covers.add(null);
        }
        // An added album shifts later covers right; otherwise the slot is replaced, except at the
        // end, where set would be out of range.
        if (added || index == covers.size()) {
            covers.add(index, cover);
        } else {
            covers.set(index, cover);
        }
        if (cover != null && view != null) {
            view.preload(cover);
        }
    }

    @Override
    public void draw(GalleryGLView view, GL11 gl) {
        // Each cover is a height-by-height square at x plus i times height, drawn while its left
        // edge is inside the width: with width 300 and height 48 seven are drawn, the last
        // reaching past the edge.
        for (int i = 0; i < covers.size() && i * height < width; i++) {
            GlTexture cover = covers.get(i);
            if (cover != null) {
                view.drawTexture(cover, x + i * height, y, height, height);
            }
        }
    }
}
