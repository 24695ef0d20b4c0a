package photo.view.hd.gallery.activity;

import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;

import com.lb.library.DisplayUtils;
import com.lb.library.StatusBarUtil;
import com.notch.compat.NotchCallback;
import com.notch.compat.NotchInfo;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.base.BaseActivity;

/**
 * Applies the window layout once notch detection reports back.
 */
final class MainNotchListener implements NotchCallback {
    final MainActivity activity;

    MainNotchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNotchResult(NotchInfo info) {
        Log.i("MainActivity", "Is this screen notch? " + info.hasNotch);
        // On a notched screen the container is padded by the status bar height, so content begins
        // below it.
        if (info.hasNotch) {
            StatusBarUtil.setStatusBar(this.activity, false);
            ((ViewGroup) this.activity.getWindow().getDecorView().findViewById(R.id.ll_contaner)).setPadding(0, DisplayUtils.getStatusBarHeight(this.activity), 0, 0);
            return;
        }
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
        this.activity.getWindow().setFlags(1024, 1024);
        BaseActivity baseActivity = this.activity;
        // On API 21 and later the translucent flag is cleared and the layout extends under a
        // transparent status bar. On API 19–20 the translucent status flag is used instead.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = baseActivity.getWindow();
            window.clearFlags(67108864);
            window.getDecorView().setSystemUiVisibility(1280);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= 19) {
            baseActivity.getWindow().addFlags(67108864);
        }
    }
}
