/*
 * Builds the gallery's action menu items and entries, each pairing a label, and for items an icon,
 * with a task that holds this factory. The tasks read host and context back from the factory's
 * package-private fields, so these are the shared state of every menu chain: host gives the mode,
 * select mode and the messenger, and many tasks cast context to MainActivity, so it must be one.
 * The factory methods only build objects; nothing runs until a menu item's task is run.
 */
package photo.view.hd.gallery.tool;

import android.content.Context;

import java.util.ArrayList;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.action.menu.ActionMenuEntry;
import photo.view.hd.gallery.action.menu.ActionMenuItem;
import photo.view.hd.gallery.actionmenu.GalleryPresenter;

public final class MenuItemFactory {

    /**
     * Read by the tasks for getMode, setMode, exitSelectMode and getMessenger; package-private so
     * tasks in this package reach it.
     */
    GalleryPresenter host;

    Context context;

    boolean flag = false;

    String path;

    public MenuItemFactory(GalleryPresenter galleryPresenter, Context context) {
        this.host = galleryPresenter;
        this.context = context;
    }

    public final ActionMenuItem detailsItem() {
        return new ActionMenuItem(this.context, R.string.details, R.drawable.icon_detail_selector, new DetailsTask(this));
    }

    /**
     * A move runs through PasteTask, which opens PasteActivity with operation 4; the list passed
     * here decides its goMain flag.
     */
    public final ActionMenuItem moveItem(ArrayList arrayList) {
        return new ActionMenuItem(this.context, R.string.move, R.drawable.icon_move_selector, new PasteTask(this, arrayList));
    }

    public final ActionMenuItem copyItem() {
        return new ActionMenuItem(this.context, R.string.copy, R.drawable.icon_copy_selector, new CopyTask(this));
    }

    public final ActionMenuItem favoriteItem(ArrayList arrayList) {
        return new ActionMenuItem(this.context, R.string.favorite, R.drawable.icon_favourite_selector, new FavoriteTask(this, arrayList));
    }

    public final ActionMenuItem unfavoriteItem(ArrayList arrayList) {
        return new ActionMenuItem(this.context, R.string.un_favorite, R.drawable.icon_unfavorite_selector, new UnfavoriteTask(this, arrayList));
    }

    /**
     * These items take the text and Drawable resolved from resources when built, instead of
     * resource ids.
     */
    public final ActionMenuItem showOnMapItem() {
        return new ActionMenuItem(this.context.getResources().getString(R.string.show_on_map), this.context.getResources().getDrawable(R.drawable.icon_map_selector), new ShowOnMapTask(this));
    }

    public final ActionMenuItem rotateLeftItem() {
        return new ActionMenuItem(this.context.getResources().getString(R.string.rotate_left), this.context.getResources().getDrawable(R.drawable.icon_rotate_left_selector), new RotateLeftTask(this));
    }

    public final ActionMenuItem rotateRightItem() {
        return new ActionMenuItem(this.context.getResources().getString(R.string.rotate_right), this.context.getResources().getDrawable(R.drawable.icon_rotate_right_selector), new RotateRightTask(this));
    }

    public final ActionMenuItem rotate180Item() {
        // Uses the rotate-right icon, as rotateRightItem does.
        return new ActionMenuItem(this.context.getResources().getString(R.string.rotate_180), this.context.getResources().getDrawable(R.drawable.icon_rotate_right_selector), new Rotate180Task(this));
    }

    public final ActionMenuItem cropItem() {
        return new ActionMenuItem(this.context, R.string.crop, R.drawable.icon_crop_selector, new CropTask(this));
    }

    public final ActionMenuItem renameItem() {
        return new ActionMenuItem(this.context, R.string.rename, R.drawable.icon_rename_selector, new RenameTask(this));
    }

    public final ActionMenuItem removeItem() {
        return new ActionMenuItem(this.context, R.string.remove, R.drawable.icon_remove_selector, new RemoveTask(this));
    }

    public final ActionMenuItem hideItem() {
        return new ActionMenuItem(this.context, R.string.hide, R.drawable.icon_hide_selector, new HideTask(this));
    }

    /**
     * SetAsWallpaperTask hands items of normal albums on to SetAsTask.
     */
    public final ActionMenuItem setAsWallpaperItem() {
        return new ActionMenuItem(this.context.getResources().getString(R.string.set_as_wallpaper), this.context.getResources().getDrawable(R.drawable.icon_set_as_selector), new SetAsWallpaperTask(this));
    }

    public final ActionMenuItem setAsItem() {
        return new ActionMenuItem(this.context.getResources().getString(R.string.set_as), this.context.getResources().getDrawable(R.drawable.icon_set_as_selector), new SetAsTask(this));
    }

    public final ActionMenuItem editItem() {
        return new ActionMenuItem(this.context, R.string.edit, R.drawable.icon_edit_selector, new EditTask(this));
    }

    /**
     * Although labelled with the edit string, this entry runs ShowCollageTask, which calls
     * showCollage; collageEntry instead starts the collage folder chain.
     */
    public final ActionMenuEntry editEntry() {
        return new ActionMenuEntry(this.context, R.string.edit, new ShowCollageTask(this));
    }

    public final ActionMenuEntry collageEntry() {
        return new ActionMenuEntry(this.context, R.string.collage, new CollageDirTask(this));
    }

    public final ActionMenuEntry layoutEntry() {
        return new ActionMenuEntry(this.context, R.string.layout, new LayoutTask(this));
    }

    /**
     * Starts the chain CreateAlbumTask, CreateAlbumDialogTask, NewAlbumDialogCallback, ending in
     * SelectActivity.
     */
    public final ActionMenuEntry newAlbumEntry() {
        return new ActionMenuEntry(this.context, R.string.new_album, new CreateAlbumTask(this));
    }

    /**
     * The slide entry moves mode 3 back to 1 and the group entry moves mode 1 to 3; each does
     * nothing in other modes.
     */
    public final ActionMenuEntry slideEntry() {
        return new ActionMenuEntry(this.context, R.string.slide, new ResetSlideModeTask(this));
    }

    public final ActionMenuEntry groupEntry() {
        return new ActionMenuEntry(this.context, R.string.group, new SetGroupModeTask(this));
    }
}
