/*
 * Asks the panel's host for the next slide each time it runs; it keeps no state of its own.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * One step of the slideshow: the next item.
 */
final class SlideshowTask implements Runnable {
    final GalleryActionPanel panel;

    SlideshowTask(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.host.nextSlide();
    }
}
