/*
 * Sets up the gallery for the way MainActivity was launched, on its own thread. It creates the
 * CacheManager, then takes one of three routes. A plain launch only gets the cache manager. A pick
 * launch enters pick mode with a prompt. A view launch opens the given content URI either directly
 * or as a slideshow.
 */
package photo.view.hd.gallery.activity;

import android.net.Uri;

import java.io.File;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.model.core.CacheManager;
import photo.view.hd.gallery.model.data.PickRequest;
import photo.view.hd.gallery.tool.MediaFileUtils;
import photo.view.hd.gallery.tool.UriUtils;

final class MainInitThread extends Thread {
    final MainActivity activity;

    MainInitThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Nothing, not even the cache manager, is created unless the activity is resumed and has a
        // gallery controller.
        if (!this.activity.resumed) {
            return;
        }
        if (this.activity.galleryController == null) {
            return;
        }
        this.activity.cacheManager = new CacheManager(this.activity);
        if (!MainActivity.isPickIntent(this.activity) && !this.activity.isViewIntent()) {
            this.activity.galleryController.setCacheManager(this.activity.cacheManager);
            return;
        }
        // A launch that is both a pick and a view intent skips this branch and is handled as a
        // view.
        if (!this.activity.isViewIntent() && MainActivity.isPickIntent(this.activity)) {
            if (this.activity.getIntent() != null) {
                this.activity.galleryController.setCacheManager(this.activity.cacheManager);
                this.activity.galleryController.enterPickMode();
                this.activity.showMessage(this.activity.getResources().getString(R.string.pick_prompt));
            }
            return;
        }
        if (this.activity.isViewIntent()) {
            if (this.activity.getIntent() == null) {
                return;
            }
            Uri contentUri = this.activity.getIntent().getData();
            if (contentUri != null) {
                // The slideshow extra defaults to false when absent.
                boolean slideshow = this.activity.getIntent().getBooleanExtra("slideshow", false);
                PickRequest pickRequest = new PickRequest(this.activity, contentUri.toString(), slideshow);
                this.activity.galleryController.setCacheManager(this.activity.cacheManager);
                String path = UriUtils.getFilePath(this.activity, contentUri);
                if (path != null) {
                    File file = new File(path);
                    String folderPath = file.getParentFile().getAbsolutePath();
                    String folderName = file.getParentFile().getName();
                    // A resolvable file path defers folder selection to MainPickRunnable on
                    // mainHandler, one second later. It matches the file's folder against the
                    // album list and returns without action if the album set is still null.
                    this.activity.mainHandler.postDelayed(new MainPickRunnable(this, folderPath, folderName, pickRequest, path, slideshow), 1000L);
                } else {
                    // Without a file path, the folder is chosen from the URI's parent segment at
                    // album index 0. directOpen takes priority over slideshow, and neither set
                    // only shows the folder.
                    this.activity.galleryController.showFolder(MediaFileUtils.getParentSegment(contentUri), 0);
                    if (pickRequest.directOpen) {
                        this.activity.galleryController.openPhoto(false, 0, "");
                    } else if (slideshow) {
                        this.activity.galleryController.openPhoto(true, 0, "");
                        this.activity.galleryController.startSlideshow();
                    }
                }
            }
            // Clearing the action makes a later run stop treating the same intent as a view
            // intent, even when the URI was null.
            this.activity.getIntent().setAction(null);
        }
    }
}
