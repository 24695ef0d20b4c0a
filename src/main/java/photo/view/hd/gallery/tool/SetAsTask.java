/*
 * Set-as menu action: takes the first selected item, leaves select mode when the host is in mode
 * 1, and answers videos (media type 1), items with no MIME type and GIFs with notices on the UI
 * thread. Items of a custom album go to ImagePickerActivity with the bucket name as data URI;
 * other items go to a chooser of apps that accept ATTACH_DATA for an image.
 */
package photo.view.hd.gallery.tool;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.model.selection.MediaItemResolver;

final class SetAsTask implements Runnable {

    final MenuItemFactory factory;

    SetAsTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    public final void run() {
        MediaItem item = MediaItemResolver.getFirstItem(GalleryPresenter.getSelectedItems());
        if (item != null) {
            if (this.factory.host.getMode() == 1) {
                this.factory.host.exitSelectMode();
            }
            // The checks run in this order, so a video is reported as such even with a null or GIF
            // type.
            if (item.getMediaType() == 1) {
                ((MainActivity) this.factory.context).runOnUiThread(new NoVideoNotice(this));
            } else if (item.mimeType == null) {
                ((MainActivity) this.factory.context).runOnUiThread(new MediaNoTypeNotice(this));
            } else if (item.mimeType.equals("image/gif")) {
                ((MainActivity) this.factory.context).runOnUiThread(new NoGifNotice(this));
            } else if (item.mediaSet.customId != -1L) {
                Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                // The explicit class name targets ImagePickerActivity in package
                // photo.view.hd.gallery, and the result comes back to MainActivity under request
                // code 0.
                intent.setClassName("photo.view.hd.gallery", "photo.view.hd.gallery.activity.ImagePickerActivity");
                intent.setData(Uri.parse(item.bucketName));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ((MainActivity) this.factory.context).startActivityForResult(intent, 0);
            } else {
                Intent chooserIntent = new Intent("android.intent.action.ATTACH_DATA");
                File file = new File(item.location);
                // From Android N on, a FileProvider content URI under the package name plus
                // .fileprovider is used, since file URIs can't be shared across apps there; older
                // versions use a plain file URI.
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this.factory.context, this.factory.context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
                chooserIntent.setDataAndType(uri, "image/*");
                chooserIntent.putExtra("mimeType", "image/*");
                chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The read plus write URI grant, added on top of the read grant above.
                    chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                this.factory.context.startActivity(Intent.createChooser(chooserIntent, this.factory.context.getText(R.string.set_image)));
            }
        }
    }
}
