/*
 * A menu option with a title and no icon; the title is resolved from the string resource when the
 * option is built.
 */
package photo.view.hd.gallery.action.menu;

import android.content.Context;

/**
 * One text entry of the overflow menu, with the task a tap on it runs.
 */
public final class ActionMenuEntry extends ActionMenuItem {

    public ActionMenuEntry(Context context, int titleRes, Runnable action) {
        super(context.getString(titleRes), null, action);
    }
}
