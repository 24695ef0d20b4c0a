/*
 * Starts the copy flow from the menu by opening PasteActivity for a result through the menu's
 * context, which must be a MainActivity or the cast throws.
 */
package photo.view.hd.gallery.tool;

import android.content.Intent;

import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.activity.PasteActivity;

final class CopyTask implements Runnable {

    final MenuItemFactory menu;

    CopyTask(MenuItemFactory menuItemFactory) {
        this.menu = menuItemFactory;
    }

    /**
     * Opens PasteActivity with operation 3; MainActivity shows the copy dialog when the chosen
     * folder comes back under request code 120. A copy leaves its source in place, so goMain is
     * false.
     */
    public final void run() {
        // Nothing from the selection is passed; PasteActivity gets only the operation and goMain
        // extras.
        Intent intent = new Intent(this.menu.context, PasteActivity.class);
        intent.putExtra("operation", 3);
        intent.putExtra("goMain", false);
        ((MainActivity) this.menu.context).startActivityForResult(intent, 120);
    }
}
