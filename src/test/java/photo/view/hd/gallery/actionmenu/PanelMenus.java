/*
 * Stands in for taps on GL-drawn bars by calling entry listeners and option actions directly, then
 * idling the main looper so anything they posted has finished before the caller checks results. It
 * also reads the select bar's title through private fields.
 */
package photo.view.hd.gallery.actionmenu;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import photo.view.hd.gallery.action.menu.ActionMenuItem;

/**
 * The action panel's bars, run as a tap on them runs them (GL draws the bars, so they can't be hit
 * here), and the count its select bar shows.
 */
public final class PanelMenus {

    /** The bottom bar's entry or option labelled title runs. */
    public static void run(GalleryPresenter gallery, String title) {
        run(gallery.getActionPanel().bottomBar, title);
    }

    /** The entry labelled title runs; else, with "More" last, its option labelled title runs. */
    static void run(MenuBar bar, String title) {
        // Exact, case-sensitive title match against the bar's current entries.
        MenuEntry[] entries = bar.getMenuItems();
        for (MenuEntry entry : entries) {
            if (entry.title.equals(title)) {
                entry.listener.run();
                // Runs work the listener posted to the main thread, so its effects are visible
                // when this returns.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Takes the last entry to be "More" and runs its listener first, since that listener may
        // be what fills in its options.
        MenuEntry more = entries[entries.length - 1];
        more.listener.run();
        for (ActionMenuItem option : more.options) {
            if (option.title.equals(title)) {
                option.action.run();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // A title found neither among the entries nor among the last entry's options fails the
        // calling test, naming the title.
        throw new AssertionError(title);
    }

    /** The title of the select bar, which GL draws. */
    public static String selectTitle(GalleryPresenter gallery) {
        // Reads the fields selectBar and titleEntry by name at run time, so renaming either breaks
        // this only when it runs.
        MenuBar bar = ReflectionHelpers.getField(gallery.getActionPanel(), "selectBar");
        return ((MenuEntry) ReflectionHelpers.getField(bar, "titleEntry")).title;
    }
}
