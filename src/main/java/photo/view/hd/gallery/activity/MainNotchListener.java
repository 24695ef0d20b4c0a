/*
 * Adapts the main window's status-bar layout to the notch check result. A notched screen keeps its
 * status bar, and the content container is padded down by the status-bar height. Other screens go
 * fullscreen, with a transparent status bar on API 21 and above, or a translucent one on API 19
 * and 20.
 */
package photo.view.hd.gallery.activity;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lb.library.DisplayUtils;
import com.lb.library.StatusBarUtil;
import com.notch.compat.NotchCallback;
import com.notch.compat.NotchInfo;

import photo.view.hd.gallery.R;

final class MainNotchListener implements NotchCallback {
    final MainActivity activity;

    MainNotchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNotchResult(NotchInfo info) {
        Log.i("MainActivity", "Is this screen notch? " + info.hasNotch);
        if (info.hasNotch) {
            StatusBarUtil.setStatusBar(this.activity, false);
            ((ViewGroup) this.activity.getWindow().getDecorView().findViewById(R.id.ll_contaner)).setPadding(0, DisplayUtils.getStatusBarHeight(this.activity), 0, 0);
            return;
        }
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From API 21 the translucent flag is swapped for layout-fullscreen and stable flags,
        // system-bar background drawing and a transparent color, so content draws behind the bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
