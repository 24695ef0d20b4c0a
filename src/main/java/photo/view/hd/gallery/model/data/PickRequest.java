/*
 * Only the slideshow flag and the URI text decide directOpen.
 */
package photo.view.hd.gallery.model.data;

import android.provider.MediaStore;

import photo.view.hd.gallery.activity.MainActivity;

/**
 * What a VIEW request asks for: one item opens directly; a whole collection, or a slideshow, does
 * not.
 */
public final class PickRequest {
    public final boolean directOpen;

    public PickRequest(MainActivity activity, String uri, boolean slideshow) {
        // Compares text: an exact match with the image or video collection URI means a collection,
        // and any other string, such as one with an item id added, opens directly. A null uri
        // throws here.
        directOpen = !slideshow && !uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())
                && !uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString());
    }
}
