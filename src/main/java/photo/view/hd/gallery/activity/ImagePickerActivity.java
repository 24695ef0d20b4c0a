/*
 * Copies the intent's picture into the cache directory, decodes that copy at the display's pixel
 * size, and hands the bitmap, the handler, this activity and the copy's File to WallpaperThread.
 * Any exception on the way ends the screen instead.
 */
package photo.view.hd.gallery.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import com.lb.library.AndroidUtil;

import java.io.File;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.ui.bitmap.BitmapDecoder;

/**
 * Sets the picture of an ATTACH_DATA intent as the wallpaper: the picture is copied into a
 * temporary file, decoded at the screen's size and set by WallpaperThread, which deletes the
 * file; the screen then ends with RESULT_OK.
 */
public final class ImagePickerActivity extends BaseActivity {
    ProgressDialog progressDialog;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_image_picker;
    }

    @Override
    protected final void initViews(View rootView, Bundle savedInstanceState) {
        Handler handler = new ImagePickerHandler(this);
        try {
            // A missing data Uri throws here and takes the same ending path.
            String path = BitmapDecoder.decodeToFile(this, getIntent().getData().toString(),
                    getCacheDir().getAbsolutePath());
            DisplayMetrics screen = getResources().getDisplayMetrics();
            // Sent before the thread starts, so this message is queued ahead of anything the
            // thread sends.
            handler.sendEmptyMessage(0);
            new WallpaperThread(BitmapDecoder.decodeBitmap(this, path, screen.widthPixels, screen.heightPixels, 0L,
                    null), handler, this, new File(path)).start();
        } catch (Exception e) {
            AndroidUtil.end(this);
        }
    }

    final void dismissProgress() {
        // Only dismissed when a dialog was assigned; nothing in this class assigns one.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
