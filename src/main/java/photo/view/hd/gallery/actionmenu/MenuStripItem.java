/*
 * MenuEntry for a MenuStrip that copies the builder's flags and listener and serves its popup from
 * entries instead of options.
 */
package photo.view.hd.gallery.actionmenu;

import photo.view.hd.gallery.action.menu.ActionMenuEntry;
import photo.view.hd.gallery.action.menu.ActionMenuItem;

/**
 * The button of a MenuStrip: a tap runs the listener, then shows entries as a popup.
 */
public final class MenuStripItem extends MenuEntry {
    final boolean showIcon;
    final boolean showText;
    public ActionMenuEntry[] entries;

    MenuStripItem(MenuStripBuilder builder, byte unused) {
        // Title and icons are empty, so the item has no label or icon of its own.
        super("", MenuBar.DEFAULT_ICON, MenuBar.DEFAULT_ICON, builder.listener);
        this.showIcon = builder.showIcon;
        this.showText = builder.showText;
    }

    @Override
    ActionMenuItem[] popupItems() {
        return entries;
    }
}
