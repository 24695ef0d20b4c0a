/*
 * First step of the collage chain: makes sure the DCIM/Collage folder exists under external
 * storage, then hands its path to CollageDirResultTask.
 */
package photo.view.hd.gallery.tool;

import android.os.Environment;

import java.io.File;

import photo.view.hd.gallery.activity.MainActivity;

final class CollageDirTask implements Runnable {

    final MenuItemFactory factory;

    CollageDirTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    public final void run() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Collage/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        ((MainActivity) this.factory.context).runOnUiThread(new CollageDirResultTask(this, path));
    }
}
