/*
 * Holds one MenuBar entry: fixed title, icons and listener, plus a mutable options array the bar
 * reads through popupItems right after the listener runs.
 */
package photo.view.hd.gallery.actionmenu;

import photo.view.hd.gallery.action.menu.ActionMenuItem;

/**
 * One entry of a MenuBar. A tap runs the listener; when options is then set, the bar shows them
 * as a popup.
 */
public class MenuEntry {
    public final String title;
    public final int icon;
    public final int activeIcon;
    public final Runnable listener;
    public ActionMenuItem[] options;

    MenuEntry(String title, int icon, int activeIcon, Runnable listener) {
        this.title = title;
        this.icon = icon;
        this.activeIcon = activeIcon;
        this.listener = listener;
    }

    /**
     * MenuStripItem overrides this to return its entries, so options is ignored there.
     */
    ActionMenuItem[] popupItems() {
        return options;
    }
}
