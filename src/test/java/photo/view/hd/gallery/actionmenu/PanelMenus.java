package photo.view.hd.gallery.actionmenu;

import org.robolectric.shadows.ShadowLooper;

import photo.view.hd.gallery.action.menu.ActionMenuItem;

/**
 * The action panel's bottom bar, run as a tap on it runs it (GL draws the bar, so it can't be hit
 * here), for the tests of the screens its entries open.
 */
public final class PanelMenus {

    /** The entry labelled title runs; with "More" last, its option labelled title runs. */
    public static void run(GalleryPresenter gallery, String title) {
        MenuEntry[] entries = gallery.getActionPanel().bottomBar.getMenuItems();
        for (MenuEntry entry : entries) {
            if (entry.title.equals(title)) {
                entry.listener.run();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        MenuEntry more = entries[entries.length - 1];
        more.listener.run();
        for (ActionMenuItem option : more.options) {
            if (option.title.equals(title)) {
                option.action.run();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(title);
    }
}
