package photo.view.hd.gallery.activity.base;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import com.prisario.file.operation.manager.MediaIndexManager;
import com.prisario.push.scheduler.PushSchedulerApi21;
import com.prisario.push.scheduler.PushSchedulerApi24;
import com.prisario.push.scheduler.PushSchedulerLegacy;
import com.lb.library.AndroidUtil;
import com.lb.library.Logger;

import java.io.File;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.tool.AdManager;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static boolean enabled;

    public void onCreate() {
        super.onCreate();
        // Set first so that later setup and other classes can reach the application.
        instance = this;

        // DCIM/Video is created only when external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String videoPathBase = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Video";
            File file = new File(videoPathBase);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        Logger.DEBUG = false;
        AdManager.initAds(getApplicationContext());
        AndroidUtil.init(this, 353864826, -1571910944);
        MediaIndexManager.getInstance().init(this);
        // Hidden files go under PhotoGalleryPrivate/Hide_File with the .hide_image suffix.
        MediaIndexManager.setHiddenDirectory(Environment.getExternalStorageDirectory() + "/PhotoGalleryPrivate/Hide_File/");
        MediaIndexManager.setHiddenSuffix(".hide_image");
        // Progress color and drawable come from app resources. The push scheduler is chosen by API
        // level: 24 and up, 21 to 23, or older.
        MediaIndexManager.getProgressStyle()
                .setColor(getResources().getColor(R.color.activity_theme))
                .setDrawable(getResources().getDrawable(R.drawable.accet_progress_drawable));
        (Build.VERSION.SDK_INT >= 24 ? new PushSchedulerApi24()
                : (Build.VERSION.SDK_INT >= 21) ? new PushSchedulerApi21() : new PushSchedulerLegacy()).start(this);
    }
}
