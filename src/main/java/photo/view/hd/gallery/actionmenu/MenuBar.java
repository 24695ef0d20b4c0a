/*
 * Equal-width GL menu bar with an options popup: onTouch marks a slot on down and calls tap on an
 * up over the same slot, and tap runs the entry's listener and then opens its options by setting
 * popupAnchor. draw paints the bar and drawOverlay the popup above every layer. selected,
 * popupAnchor and popupPressed are the shared state; hide and setMenuItems reset it, and popupRect
 * recomputes the popup geometry on every hit test and draw.
 */
package photo.view.hd.gallery.actionmenu;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL11;

import photo.view.hd.gallery.action.menu.ActionMenuItem;
import photo.view.hd.gallery.gl.texture.GlTexture;
import photo.view.hd.gallery.view.GalleryGLView;

/**
 * A GL bar of equal-width entries, icons with or without labels, and a title entry in the middle.
 * A tap on an entry runs its listener; if the entry then has options, they open as a popup above
 * the bar (below it when the bar is in the top half), and a tap on an option closes the popup and
 * runs the option. A tap elsewhere only closes the popup.
 */
public class MenuBar extends PanelBase {
    /** No icon. */
    public static final int DEFAULT_ICON = 0;
    /** Bar height in dp. */
    public static final int BAR_HEIGHT = 56;
    private static final int BACKGROUND = 0x99000000;
    private static final int POPUP_BACKGROUND = 0xEE303030;
    private static final int PRESSED = 0x403DA6F9;

    private boolean showLabels;
    private MenuEntry[] items;
    private MenuEntry titleEntry;
    private int selected = -1;
    /** The entry whose options are open, or -1; the option pressed, or -1. */
    private int popupAnchor = -1;
    private int popupPressed = -1;

    public MenuBar(Context context) {
    }

    public final void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    /**
     * The selection and the open popup are indices into the old array, so both are dropped with
     * it.
     */
    public final void setMenuItems(MenuEntry[] items) {
        this.items = items;
        selected = -1;
        hide();
    }

    public final MenuEntry[] getMenuItems() {
        return items;
    }

    public final void setTitleEntry(MenuEntry titleEntry) {
        this.titleEntry = titleEntry;
    }

    public final void clearSelection() {
        selected = -1;
    }

    /**
     * Closes the options popup.
     */
    public final void hide() {
        popupAnchor = -1;
        popupPressed = -1;
    }

    final boolean isPopupShown() {
        return popup() != null;
    }

    private ActionMenuItem[] popup() {
        return popupAnchor < 0 ? null : items[popupAnchor].popupItems();
    }

    /**
     * Maps a point to an entry by equal-width slots: with x=0, width=300 and three items the slots
     * are 100 pixels wide and px=250 gives 2; the min keeps a float rounding result at the right
     * edge inside the array.
     */
    private int slotAt(float px, float py) {
        if (!contains(px, py) || items == null || items.length == 0) {
            return -1;
        }
        return Math.min((int) ((px - x) / (width / items.length)), items.length - 1);
    }

    /**
     * The popup's rectangle {left, top, width, row height}: right-aligned with its entry.
     */
    private float[] popupRect(int rows) {
        // At density 1 with x=0, width=300, three items and a 1080-pixel view, w is 200; for
        // anchor 2 the right edges meet at 300, so left is 100, and for anchor 0 the raw -100 is
        // clamped to 0.
        float slot = width / items.length;
        float w = Math.min(dp(200), view != null ? view.getWidth() : dp(200));
        float left = Math.max(0, Math.min(x + slot * (popupAnchor + 1) - w,
                (view != null ? view.getWidth() : x + width) - w));
        float row = dp(48);
        // The rows stack upward from y when the bar's centre is below the view's centre; without a
        // view the popup always opens below.
        boolean above = view != null && y + height / 2 > view.getHeight() / 2f;
        return new float[]{left, above ? y - rows * row : y + height, w, row};
    }

    /**
     * Callers must first check that the popup is open, since popup() is dereferenced; with top 400
     * and 48-pixel rows, py=450 falls in row 1, and a point outside gives -1.
     */
    private int rowAt(float px, float py) {
        ActionMenuItem[] options = popup();
        float[] r = popupRect(options.length);
        if (px < r[0] || px >= r[0] + r[2] || py < r[1] || py >= r[1] + options.length * r[3]) {
            return -1;
        }
        return (int) ((py - r[1]) / r[3]);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        float px = event.getX();
        float py = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // While the popup is open every down is consumed: inside it only marks a row,
                // outside it closes the popup and clears the slot, and no bar slot is pressed
                // either way.
                if (isPopupShown()) {
                    popupPressed = rowAt(px, py);
                    if (popupPressed < 0) {
                        hide();
                        selected = -1;
                    }
                    return true;
                }
                if (!contains(px, py)) {
                    return false;
                }
                selected = slotAt(px, py);
                return true;
            case MotionEvent.ACTION_UP:
                if (isPopupShown()) {
                    ActionMenuItem[] options = popup();
                    if (popupPressed >= 0 && rowAt(px, py) == popupPressed) {
                        // The action is read before hide because hide resets popupPressed to -1,
                        // and hide comes first so the popup is already closed when the action
                        // runs.
                        Runnable action = options[popupPressed].action;
                        hide();
                        if (action != null) {
                            action.run();
                        }
                    }
                    popupPressed = -1;
                } else if (selected >= 0 && slotAt(px, py) == selected) {
                    tap(selected);
                } else {
                    selected = -1;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                popupPressed = -1;
                return true;
            default:
                return true;
        }
    }

    /**
     * selected is left set, so the tapped slot keeps its active icon until clearSelection,
     * setMenuItems or a missed tap clears it.
     */
    private void tap(int index) {
        MenuEntry entry = items[index];
        if (entry.listener != null) {
            entry.listener.run();
        }
        // The listener may have replaced the entries.
        if (items != null && index < items.length && items[index] == entry) {
            // The options are read after the listener ran, so the listener can fill them; an empty
            // array opens nothing.
            ActionMenuItem[] options = entry.popupItems();
            if (options != null && options.length > 0) {
                popupAnchor = index;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isPopupShown()) {
            hide();
            return true;
        }
        return false;
    }

    @Override
    public void draw(GalleryGLView view, GL11 gl) {
        view.fillRect(x, y, width, height, BACKGROUND);
        if (items == null || items.length == 0) {
            return;
        }
        float slot = width / items.length;
        for (int i = 0; i < items.length; i++) {
            MenuEntry entry = items[i];
            int icon = i == selected && entry.activeIcon != 0 ? entry.activeIcon : entry.icon;
            drawEntry(view, x + slot * i + slot / 2, icon, showLabels ? entry.title : null);
        }
        if (titleEntry != null) {
            drawEntry(view, x + width / 2, titleEntry.icon, titleEntry.title);
        }
    }

    /**
     * Icon over label, the pair centred vertically in the bar around x = cx.
     */
    private void drawEntry(GalleryGLView view, float cx, int icon, String label) {
        float size = dp(24);
        GlTexture text = label == null || label.length() == 0 ? null : texture(label);
        // Icon and label are centred as one block: with a 56-pixel bar, a 24-pixel icon and a
        // 20-pixel label, top is y+6, the icon spans y+6 to y+30 and the label y+30 to y+50.
        float top = y + (height - (icon != 0 ? size : 0) - (text != null ? text.height : 0)) / 2;
        if (icon != 0) {
            view.drawTexture(texture(icon), cx - size / 2, top, size, size);
            top += size;
        }
        if (text != null) {
            view.drawTexture(text, cx - text.width / 2f, top, text.width, text.height);
        }
    }

    @Override
    public void drawOverlay(GalleryGLView view, GL11 gl) {
        ActionMenuItem[] options = popup();
        if (options == null) {
            return;
        }
        MenuEntry entry = items[popupAnchor];
        // A plain entry always shows option titles; a MenuStripItem shows them only when built
        // with enableText.
        boolean titles = !(entry instanceof MenuStripItem) || ((MenuStripItem) entry).showText;
        float[] r = popupRect(options.length);
        float size = dp(24);
        view.fillRect(r[0], r[1], r[2], options.length * r[3], POPUP_BACKGROUND);
        for (int i = 0; i < options.length; i++) {
            float top = r[1] + i * r[3];
            if (i == popupPressed) {
                view.fillRect(r[0], top, r[2], r[3], PRESSED);
            }
            float left = r[0] + dp(16);
            if (options[i].icon != null) {
                view.drawTexture(texture(options[i].icon), left, top + (r[3] - size) / 2, size, size);
                left += size + dp(16);
            }
            if (titles && options[i].title != null) {
                GlTexture text = texture(options[i].title);
                view.drawTexture(text, left, top + (r[3] - text.height) / 2, text.width, text.height);
            }
        }
    }
}
