/*
 * Mutable holder that carries a MediaSet together with a separate item list.
 */
package photo.view.hd.gallery.entity;

import java.util.ArrayList;

public final class MediaSetWrapper {
    public MediaSet mediaSet;
    public ArrayList mediaItems;
}
