/*
 * Keeps parallel lists of entries and their rectangles in content coordinates, built by clear()
 * and add(), and a scroll offset between content and view. Hit tests add the scroll to a view
 * point; slot lookups subtract it from a stored rectangle.
 */
package photo.view.hd.gallery.actionmenu;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * The slot layout of the GL gallery: the rectangle of each album, item or date title in content
 * pixels, the scroll offset, the hit-test of a touch, and the item shown in state 2.
 */
public final class SlotNavigator {
    /**
     * Same index as rects; String entries take space in the layout but are never hit.
     */
    final ArrayList<Object> entries = new ArrayList<>();
    final ArrayList<RectF> rects = new ArrayList<>();
    float scroll;
    float contentHeight;
    int focusIndex = -1;

    /**
     * The index of the item shown full screen, -1 when none is.
     */
    public int getFocusIndex() {
        return focusIndex;
    }

    public int getDefaultIndex() {
        return 0;
    }

    void clear() {
        entries.clear();
        rects.clear();
        // scroll is left as it is, so the next scrollBy clamps it against the new content height.
        contentHeight = 0;
    }

    void add(Object entry, float x, float y, float w, float h) {
        entries.add(entry);
        rects.add(new RectF(x, y, x + w, y + h));
        // Grows to the lowest bottom edge added, which is the limit for scrolling.
        contentHeight = Math.max(contentHeight, y + h);
    }

    /**
     * Keeps the scroll offset between the top and the last row.
     */
    void scrollBy(float dy, float viewHeight) {
        // Example: content 1000, view 600, scroll 350 plus 100 gives min(450, 400) = 400; when the
        // content is shorter than the view the upper bound is negative and max keeps scroll at 0.
        scroll = Math.max(0, Math.min(scroll + dy, contentHeight - viewHeight));
    }

    /**
     * The album or item under a point of the view, or null.
     */
    Object entryAt(float x, float y) {
        for (int i = 0; i < rects.size(); i++) {
            // Where rectangles overlap, the first one added wins.
            if (!(entries.get(i) instanceof String) && rects.get(i).contains(x, y + scroll)) {
                return entries.get(i);
            }
        }
        return null;
    }

    /**
     * Where the album or item lies in the view now, or null when it has no slot.
     */
    public RectF getSlotRect(Object entry) {
        for (int i = 0; i < entries.size(); i++) {
            // Matched by identity, not equals; the returned rectangle is a copy, so offsetting it
            // leaves the layout unchanged.
            if (entries.get(i) == entry) {
                RectF r = new RectF(rects.get(i));
                r.offset(0, -scroll);
                return r;
            }
        }
        return null;
    }
}
