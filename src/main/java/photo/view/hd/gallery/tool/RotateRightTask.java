/*
 * Rotates every selected image by a fixed angle through GalleryFiles.updateOrientation and keeps
 * each item's cached orientation in step through its own UpdateCallback. For each item, run stores
 * the item and its new orientation in fields that the callback reads, so the next item must not
 * replace them before the callback has arrived. Select mode then ends when the host is in mode 1.
 */
package photo.view.hd.gallery.tool;

import java.util.ArrayList;

import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.entity.MediaSetWrapper;

/**
 * Turns every selected image 90 degrees clockwise in the media store; RotateLeftTask and
 * Rotate180Task run it with their own angle.
 */
final class RotateRightTask implements Runnable, UpdateCallback {

    final MenuItemFactory factory;

    /**
     * Clockwise degrees added per item: 90 by default, and 180 or 270 when Rotate180Task or
     * RotateLeftTask builds the task.
     */
    private final int degrees;

    /**
     * Current item and its target orientation, shared with onSuccess; they are valid only during
     * one updateOrientation call.
     */
    private MediaItem item;

    private int orientation;

    RotateRightTask(MenuItemFactory menuItemFactory) {
        this(menuItemFactory, 90);
    }

    RotateRightTask(MenuItemFactory menuItemFactory, int degrees) {
        this.factory = menuItemFactory;
        this.degrees = degrees;
    }

    public final void run() {
        ArrayList selection = GalleryPresenter.getSelectedItems();
        if (selection == null) {
            return;
        }
        for (Object entry : selection) {
            MediaSetWrapper wrapper = (MediaSetWrapper) entry;
            // A wrapper without its own list rotates every item of its set.
            ArrayList items = wrapper.mediaItems != null ? wrapper.mediaItems : wrapper.mediaSet.getItems();
            for (Object selected : items) {
                // MediaLoader reads the orientation column into width. updateOrientation calls
                // back before it returns.
                this.item = (MediaItem) selected;
                // Example: a stored 270 plus 180 gives 450 % 360 = 90.
                this.orientation = (this.item.width + this.degrees) % 360;
                GalleryFiles.updateOrientation(this.factory.context, this.orientation, this.item, this);
            }
        }
        if (this.factory.host.getMode() == 1) {
            this.factory.host.exitSelectMode();
        }
    }

    @Override
    public final void onSuccess() {
        // The cached value follows only a stored change, so the next rotation starts from what the
        // media store holds.
        this.item.width = this.orientation;
    }

    /**
     * The stored orientation is unchanged, so the item keeps its own.
     */
    @Override
    public final void onFailure() {
    }
}
