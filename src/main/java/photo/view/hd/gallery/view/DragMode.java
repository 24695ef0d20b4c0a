/*
 * Int constants for the drag state of a crop overlay; HANDLES is an alias of GROW, so the two
 * compare equal.
 */
package photo.view.hd.gallery.view;

/**
 * Drag modes of a crop overlay. The resize handles are drawn while it grows, so HANDLES is GROW.
 */
final class DragMode {
    static final int NONE = 0;
    static final int MOVE = 1;
    static final int GROW = 2;
    static final int HANDLES = GROW;
}
