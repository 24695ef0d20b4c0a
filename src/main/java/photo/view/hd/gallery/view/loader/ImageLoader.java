/*
 * Each method ends in the same Glide bitmap load from a file path, bound to the activity. The
 * scaled load and the album-cover load differ only in the item and the view they pass.
 */
package photo.view.hd.gallery.view.loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.GroupEntity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.view.subscaleview.ScaleImageView;

/**
 * Loads the pictures of the picker and the preview from their files with Glide (a video gives
 * a frame). Bitmaps go through setImageBitmap, which ScaleImageView fits to itself.
 */
public final class ImageLoader {

    public static void loadImage(BaseActivity activity, MediaItem item, ImageView view) {
        // item.location is read as a file path; asBitmap makes Glide hand the view a decoded
        // Bitmap.
        Glide.with(activity).asBitmap().load(new File(item.location)).into(view);
    }

    public static void loadScaledImage(BaseActivity activity, MediaItem item, ScaleImageView view) {
        // No separate path: the view's own setImageBitmap override resets its zoom base.
        loadImage(activity, item, view);
    }

    /** The cover is the album's first item. */
    public static void loadAlbumCover(BaseActivity activity, GroupEntity album, ImageView view) {
        // The album must hold at least one item.
        loadImage(activity, (MediaItem) album.getImages().get(0), view);
    }
}
