/*
 * Starts the panel host's slideshow when run; VideoSlideshowListener inherits exactly this
 * behaviour.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Slideshow option of the edit bar: the album plays from the item shown.
 */
class SlideshowListener implements Runnable {
    final GalleryActionPanel panel;

    SlideshowListener(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.host.startSlideshow();
    }
}
