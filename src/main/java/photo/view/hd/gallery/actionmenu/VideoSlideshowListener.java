/*
 * Inherits run from SlideshowListener, so it starts the same host slideshow.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Slideshow option of the edit bar when videos are selected.
 */
final class VideoSlideshowListener extends SlideshowListener {

    VideoSlideshowListener(GalleryActionPanel panel) {
        super(panel);
    }
}
