/*
 * Sets the bitmap as wallpaper off the main thread, then always signals the handler and deletes
 * the file.
 */
package photo.view.hd.gallery.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;

final class WallpaperThread extends Thread {
    private final Bitmap bitmap;
    private final Handler handler;
    private final Context context;
    private final File file;

    public WallpaperThread(Bitmap bitmap, Handler handler, Context context, File file) {
        this.bitmap = bitmap;
        this.handler = handler;
        this.context = context;
        this.file = file;
    }

    @Override
    public final void run() {
        try {
            context.setWallpaper(bitmap);
        } catch (IOException e) {
            Log.e("ImagePickerActivity", "Failed to set wallpaper.", e);
        } finally {
            // The finally block runs after success, after an IOException and after any other
            // exception. Message 1 is sent every time, and the file is deleted right after.
            handler.sendEmptyMessage(1);
            file.delete();
        }
    }
}
