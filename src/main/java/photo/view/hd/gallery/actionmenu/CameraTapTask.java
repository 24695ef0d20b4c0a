/*
 * A tap task that only asks the panel's activity for the camera permissions with request code 1;
 * it opens nothing itself.
 */
package photo.view.hd.gallery.actionmenu;

import com.lb.library.permission.PermissionUtils;

import photo.view.hd.gallery.activity.base.BaseActivity;

/**
 * Camera button of state 0: asks for the camera permission; once granted, BaseActivity opens the
 * camera.
 */
final class CameraTapTask implements Runnable {
    final GalleryActionPanel panel;

    CameraTapTask(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        PermissionUtils.requestPermissions(panel.activity, null, 1, BaseActivity.CAMERA_PERMISSIONS);
    }
}
