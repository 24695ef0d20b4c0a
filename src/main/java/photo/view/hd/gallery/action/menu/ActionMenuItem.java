/*
 * An immutable record of one menu option, read by a popup to draw its row and to run the action on
 * a tap.
 */
package photo.view.hd.gallery.action.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One option of a menu popup: title, icon (may be null) and the task a tap on it runs.
 */
public class ActionMenuItem {
    public final String title;
    public final Drawable icon;
    public final Runnable action;

    public ActionMenuItem(String title, Drawable icon, Runnable action) {
        this.title = title;
        this.icon = icon;
        this.action = action;
    }

    public ActionMenuItem(Context context, int titleRes, int iconRes, Runnable action) {
        // Both resources are resolved once, when the option is built, using the given context.
        this(context.getString(titleRes), context.getResources().getDrawable(iconRes), action);
    }
}
