/*
 * Menu action that opens a rename dialog for the first selected item. The OK button hands the item
 * and the text field to RenameListener, which does the checks and the rename. Nothing opens when
 * the selection resolves to no item.
 */
package photo.view.hd.gallery.tool;

import android.app.AlertDialog;
import android.widget.EditText;

import com.lb.library.FileUtil;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.model.selection.MediaItemResolver;

final class RenameTask implements Runnable {

    final MenuItemFactory factory;

    RenameTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    /**
     * Asks for a new name for the first selected item, starting from its current one without the
     * extension.
     */
    public final void run() {
        MediaItem item = MediaItemResolver.getFirstItem(GalleryPresenter.getSelectedItems());
        if (item != null) {
            EditText input = new EditText(this.factory.context);
            // A single line keeps Enter from putting a line break into the name.
            input.setSingleLine(true);
            // The text is prefilled without the extension, which RenameListener appends again, so
            // the user can't change the extension here.
            input.setText(FileUtil.getNameWithoutExtension(item.location));
            // Cancel has no listener, so dismissing the dialog changes nothing.
            new AlertDialog.Builder(this.factory.context).setTitle(R.string.rename).setView(input)
                    .setPositiveButton(android.R.string.ok, new RenameListener(this, item, input))
                    .setNegativeButton(android.R.string.cancel, null).show();
        }
    }
}
