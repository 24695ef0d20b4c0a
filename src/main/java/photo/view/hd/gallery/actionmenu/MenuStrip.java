/*
 * MenuBar variant holding MenuStripItems: it inherits all touch and popup handling and only
 * replaces draw, so the strip paints no background, labels or title entry, just a three-dot mark
 * for each item with showIcon.
 */
package photo.view.hd.gallery.actionmenu;

import android.content.Context;
import android.graphics.Color;

import javax.microedition.khronos.opengles.GL11;

import photo.view.hd.gallery.view.GalleryGLView;

/**
 * The overflow button of the gallery HUD: a tap runs its item's listener, which sets the item's
 * entries, and then shows them as a popup; a tap on an entry runs it.
 */
public final class MenuStrip extends MenuBar {

    public MenuStrip(Context context) {
        super(context);
    }

    public void setItems(MenuStripItem[] items) {
        setMenuItems(items);
    }

    public MenuStripItem[] getItems() {
        // The cast holds only while the stored array is a MenuStripItem[], as setItems ensures.
        return (MenuStripItem[]) getMenuItems();
    }

    /**
     * Each item with an icon shows three dots.
     */
    @Override
    public void draw(GalleryGLView view, GL11 gl) {
        MenuStripItem[] items = getItems();
        if (items == null || items.length == 0) {
            return;
        }
        float slot = width / items.length;
        // Dots are 4dp squares centred in the slot, their tops 8dp apart vertically.
        float dot = dp(4);
        for (int i = 0; i < items.length; i++) {
            if (items[i].showIcon) {
                for (int j = -1; j <= 1; j++) {
                    view.fillRect(x + slot * i + (slot - dot) / 2, y + (height - dot) / 2 + j * dot * 2,
                            dot, dot, Color.WHITE);
                }
            }
        }
    }
}
