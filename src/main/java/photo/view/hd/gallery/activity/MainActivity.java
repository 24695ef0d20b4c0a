/*
 * The main gallery screen hosts a GL gallery view driven by a GalleryPresenter, starts a
 * MediaScanThread and a repeating timer, and kicks off a MediaLoader whose results it turns into
 * the folder list. When loading finishes, onLoadFinished puts the loaded videos into a video
 * folder, stores the folders in FolderStore and the album set, and activates the album set
 * according to the presenter's state. The pendingReload and resultPending flags carry work between
 * the signal, activity-result and load-finished callbacks. The activity also answers pick and crop
 * requests by returning the chosen item's URI, and starts copy or move dialogs when a paste
 * destination comes back.
 */
package photo.view.hd.gallery.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.lb.library.AndroidUtil;
import com.notch.screen.NotchScreenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.entity.MediaSet;
import photo.view.hd.gallery.entity.MediaSetWrapper;
import photo.view.hd.gallery.model.core.BitmapPool;
import photo.view.hd.gallery.model.core.CacheManager;
import photo.view.hd.gallery.model.core.DefaultModel;
import photo.view.hd.gallery.model.core.ImageCache;
import photo.view.hd.gallery.model.media.MediaAlbumSet;
import photo.view.hd.gallery.model.scan.MediaScanThread;
import photo.view.hd.gallery.model.layout.ColumnPolicy;
import photo.view.hd.gallery.model.loader.LoaderListener;
import photo.view.hd.gallery.model.loader.MediaLoader;
import photo.view.hd.gallery.model.loader.MediaObserver;
import photo.view.hd.gallery.model.media.FolderStore;
import photo.view.hd.gallery.model.media.MediaRepository;
import photo.view.hd.gallery.model.storage.StorageChecker;
import photo.view.hd.gallery.tool.AdManager;
import photo.view.hd.gallery.tool.DisplayUtils;
import photo.view.hd.gallery.tool.FileOperations;
import photo.view.hd.gallery.tool.FolderNames;
import photo.view.hd.gallery.tool.Refreshable;
import photo.view.hd.gallery.tool.Reloadable;
import photo.view.hd.gallery.tool.Signalable;
import photo.view.hd.gallery.actionmenu.GalleryActionPanel;
import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.actionmenu.SlotMotion;
import photo.view.hd.gallery.ui.bitmap.BitmapDecoder;
import photo.view.hd.gallery.view.CrossfadeSurfaceView;
import photo.view.hd.gallery.view.GalleryGLView;

public final class MainActivity extends BaseActivity implements LoaderListener, Reloadable, Refreshable, Signalable {
    /**
     * Set in the non-slideshow branch of startLoading and cleared in onDestroy.
     */
    public static MainActivity instance;
    /**
     * Captured once, when the class is loaded.
     */
    public static final TimeZone defaultTimeZone = TimeZone.getDefault();
    /**
     * True from initViews until onPause or onStop sets it false.
     */
    boolean resumed = false;
    private boolean dataReady;
    /**
     * Set when an OK result for request 120 arrives. While it is true, each onLoadFinished posts
     * MainReloadRunnable after 2000 ms. reload(), clearResultPending and setResultPending clear
     * it.
     */
    boolean resultPending = false;
    private boolean loadRequested;
    /**
     * Handler() binds to the looper of the constructing thread, which for an activity is the main
     * thread, so runnables posted here run on the UI thread.
     */
    final Handler mainHandler = new Handler();
    /**
     * Set by signal() in presenter state 2 or 3. Only onLoadFinished consumes it, and only when
     * the state is 2.
     */
    private boolean pendingReload;
    private MediaScanThread scanThread;
    public GalleryPresenter galleryController;
    private GalleryGLView glView = null;
    private MediaLoader loadTask;
    private Timer reloadTimer;
    MediaScannerConnection scannerConnection;
    boolean mediaChanged;
    private MediaObserver mediaObserver;
    CacheManager cacheManager;
    static {
        // Runs at class load, before any layout of this activity is inflated, so vector drawables
        // referenced from resources can be used in it.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Lets other classes in the package reach the private returnPickedImage.
     */
    static void deliverPickedImage(MainActivity activity, Bundle extras, String path) {
        activity.returnPickedImage(extras, path);
    }

    // Clears the pending-result flag; always returns false.
    static boolean clearResultPending(MainActivity activity) {
        activity.resultPending = false;
        return false;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.main;
    }

    @Override
    protected final void initViews(View view, Bundle savedInstanceState) {
        resumed = true;
        NotchScreenManager.getInstance().requestNotchInfo(this, new MainNotchListener(this));

        scanThread = new MediaScanThread(this);
        scanThread.start();
        int pw = DisplayUtils.dipToPx(96);
        int ph = DisplayUtils.dipToPx(72);
        glView = view.findViewById(R.id.gallery_view);
        galleryController = new GalleryPresenter(this, pw, ph, new ColumnPolicy(4) ,glView);
        glView.attachPresenter(galleryController);

        // The app wall is shown only on first creation, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            AdManager.showAppWall(this);
        }

        FileOperations.setFinishListener(this);
        FileOperations.setSecondaryListener(this);
        FileOperations.setCancelListener(this);
        this.reloadTimer = new Timer();
        // The timer task first runs 5 seconds after creation and then every 5 seconds, until
        // onDestroy cancels the timer.
        this.reloadTimer.schedule(new MainTimerTask(this), 5000L, 5000L);
        startLoading();
    }


    /**
     * Called from initViews and again when request 20000 returns RESULT_OK. Each call starts a new
     * MediaLoader and registers a new MediaObserver in place of the last one.
     */
    private void startLoading() {

        startDataLoad();
        // Unregistering the previous observer keeps repeated calls from leaving several observers
        // that each fire on the same change.
        if (mediaObserver != null) {
            getContentResolver().unregisterContentObserver(mediaObserver);
        }
        mediaObserver = new MediaObserver(this, new Handler(Looper.getMainLooper()));
        mediaObserver.setCallback(new MainFlagListener(this));


        // notifyForDescendants: changes sent for a single item's URI below these collections are
        // delivered too.
        getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true, mediaObserver);
        getContentResolver().registerContentObserver(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                true, mediaObserver);

        // When storage is available, DCIM/Video under the external storage root is created if it
        // is missing.
        boolean storage_able = StorageChecker.isAvailable();
        if (storage_able) {
            File file = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/DCIM/Video");
            if (!file.exists())
                file.mkdirs();
        }

        boolean slideshow = false;
        if (this.getIntent() != null && isViewIntent()) {
            Bundle extras = this.getIntent().getExtras();
            if (extras != null)
                slideshow = extras.getBoolean("slideshow", false);
        }
        // Slideshow mode needs four things: an ACTION_VIEW intent, data equal to the images
        // external content URI, and the extra "slideshow" set to true. In that mode the whole
        // content view is replaced by a crossfade surface fed by DefaultModel, and no init thread
        // is started.
        if (isViewIntent()
                && getIntent() != null
                && getIntent().getData() != null
                && getIntent().getData().equals(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                && slideshow) {
            // Without storage the slideshow cannot run, so the user sees a toast and the activity
            // ends.
            if (!storage_able) {
                Toast.makeText(
                        this,
                        getResources().getString(R.string.no_sd_card),
                        Toast.LENGTH_LONG).show();
                AndroidUtil.end(this);
                return;
            }

            CrossfadeSurfaceView surfaceView = new CrossfadeSurfaceView(this);
            DefaultModel defaultModel = new DefaultModel();

            surfaceView.setBitmapProvider(defaultModel);
            setContentView(surfaceView);

        } else {
            // The static instance is published, and the album set is activated, before the init
            // thread starts.
            MainInitThread mInitThread = new MainInitThread(this);
            instance = this;

            if (galleryController.getAlbumSet() != null) {
                galleryController.getAlbumSet().setActive(true);
            }
            mInitThread.start();
        }
    }

    /**
     * Can be called from any thread, because the toast is posted to the main handler.
     */
    public final void showMessage(String message) {
        mainHandler.post(new MainToastRunnable(this, message));
    }

    public final MediaScanThread getScanThread() {
        return scanThread;
    }


    public final Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("onResume", "onResume");
        if (glView != null) {
            glView.onResume();
            galleryController.getActionPanel().resume();
        }
        // The repository listener is pointed back at the presenter on every resume.
        MediaRepository.getInstance().setListener(galleryController);
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
        // A running SlotMotion is stopped only when the presenter is in state 1.
        if ((galleryController != null) && (galleryController.getState() == 1)) {
            GalleryActionPanel panel = galleryController.getActionPanel();
            if (panel != null) {
                SlotMotion mInfo = panel.getInfoView();
                if (mInfo != null) {
                    if (mInfo.isRunning()) {
                        mInfo.setRunning(false);
                    }
                }
            }

        }
        if (glView != null)
            glView.onPause();
    }

    public final boolean isDataReady() {
        return dataReady;
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("onStop", "onStop");
        resumed = false;
        if (galleryController != null) {
            galleryController.pause();
        }
        if (scanThread != null) {
            MediaScanThread.release();
        }

        CacheManager.imageCache.flush();
        CacheManager.thumbnailCache.flush();
        BitmapPool.pool.flush();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        instance = null;
        if (galleryController != null) {
            ImageCache imageCache = galleryController.getImageCache();
            if (imageCache != null) {
                imageCache.clear();
            }
            galleryController.destroy();
        }
        if (scanThread != null) {
            MediaScanThread.release();
            scanThread.interrupt();
        }
        if (glView != null) {
            glView.destroy();
            glView = null;
        }
        if (mediaObserver != null) {
            getContentResolver().unregisterContentObserver(mediaObserver);
        }
        if (reloadTimer != null) {
            reloadTimer.cancel();
        }
        // Cleared last. The callbacks onLoadFinished, refresh and signal check for null and return
        // early after destruction.
        galleryController = null;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (galleryController != null) {
            // After a configuration change the presenter gets a delay of 30 and the GL view is
            // asked for a new frame.
            galleryController.setDelay(30);
        }

        if (glView != null)
            glView.requestRender();
        Log.d("MainActivity", "onConfigurationChanged");

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The GL view gets each key first. Only keys it does not consume reach the default
        // handling.
        if (glView != null) {
            if (glView.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    final boolean isViewIntent() {
        if (getIntent() == null)
            return false;
        return Intent.ACTION_VIEW.equals( getIntent().getAction());
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    String path = data.getAction();
                    if (galleryController != null) {
                        galleryController.onAction(path);
                    }
                }
                break;
            case 10:
                if (resultCode == RESULT_OK) {
                    this.setResult(resultCode, data);
                    AndroidUtil.end(this);
                }
                break;
            case 20000:
                if (resultCode == RESULT_OK) {
                    startLoading();
                }
                break;
            case 120:
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("path");
                    int operation = data.getIntExtra("operation", -1);

                    List<MediaItem> mediaItems = new ArrayList<MediaItem>();
                    boolean isgoMain = data.getBooleanExtra("goMain", false);

                    // Set for every OK result of request 120, before the operation or path is
                    // checked. An early return below leaves it set.
                    this.resultPending = true;
                    // 3 = copy, 4 = move
                    if ((operation == 3 || operation == 4) && galleryController != null) {
                        if (path == null) {
                            return;
                        }
                        List<MediaSetWrapper> wrappers = GalleryPresenter
                                .getSelectedWrappers();
                        if (wrappers != null) {
                            // Each wrapper adds its explicit item list. When that list is null, it
                            // adds all items of its set instead.
                            for (MediaSetWrapper item : wrappers) {
                                if (item.mediaItems != null) {
                                    mediaItems.addAll(item.mediaItems);
                                } else if (item.mediaSet != null) {
                                    // Fall back to the items held by the set
                                    mediaItems.addAll(item.mediaSet.getItems());
                                }
                            }
                        }
                        if (operation == 3) {
                            FileOperations.showCopyDialog(this,
                                    mediaItems, path, isgoMain);
                        } else if (operation == 4) {
                            FileOperations.showMoveDialog(this,
                                    mediaItems, path, isgoMain);
                        }
                        // The item refresh runs right after the dialog is shown, not when the copy
                        // or move completes.
                        galleryController.refreshItems();
                    }
                }
                break;
        }

    }


    @Override
    public final void onLowMemory() {
        if (glView != null)
            glView.releaseMemory();
    }

    public final void openPickedItem(MediaItem item) {

        Bundle b = getIntent().getExtras();
        String crop = null;
        if (b != null)
            crop = b.getString("crop");

        String path = item.bucketName;
        if (crop != null) {
            Bundle map = new Bundle();
            if (crop.equals("circle")) {
                map.putString("circleCrop", "true");
            }
            Intent intent = new Intent();
            intent.setData(Uri.parse(path));
            intent.setClass(this, CropActivity.class);
            intent.putExtras(map);
            // The caller's extras are added after the crop map, so a caller extra with the same
            // key replaces the map's value.
            if (b != null)
                intent.putExtras(b);
            startActivityForResult(intent, 10);
            return;
        }

        if (path.startsWith("http://")) {
            ProgressDialog dialog = ProgressDialog.show(this, getResources()
                            .getString(R.string.initializing),
                    getResources().getString(R.string.running_face_detection),
                    true, false);
            if (path != null) {
                MediaScanClient mediaScanClient = new MediaScanClient(this, path,
                        item, dialog, b);
                scannerConnection = new MediaScannerConnection(
                        this, mediaScanClient);
                scannerConnection.connect();
            }
        } else {
            returnPickedImage(b, path);
        }
    }

    private void returnPickedImage(Bundle extras, String path) {
        // The result always carries the path as its data URI. A bitmap is added only when
        // "return-data" is true and decoding with 1024 by 1024 arguments succeeds. Decode
        // exceptions are swallowed, and the URI-only result is still sent.
        Intent result = new Intent(null, Uri.parse(path));
        if (extras != null && extras.getBoolean("return-data")) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapDecoder.decodeBitmap(this, path, 1024, 1024, 0L, null);
            } catch (Exception e) {
            }
            if (bitmap != null) {
                result.putExtra("data", bitmap);
            }
        }
        setResult(RESULT_OK, result);
        AndroidUtil.end(this);
    }

    /**
     * Each call replaces loadTask, and onLoadFinished reads folders and videos from whichever
     * loader is current.
     */
    final void startDataLoad() {

        loadTask = new MediaLoader(this);
        loadTask.setListener(this);
        loadTask.execute();
    }

    @Override
    public final void onBackPressed() {
        // Back does not finish directly. It goes through the exit interstitial, with
        // MainFinishRunnable as the follow-up.
        AdManager.showExitInterstitial(this, new MainFinishRunnable(this));
    }

    public final void setResultPending(boolean pending) {
        resultPending = pending;
    }

    public final void markDirty() {
        loadRequested = true;
    }

    @Override
    public final void onLoadStarted() {

        Log.d("onStartLoad", "onStartLoad");

    }

    @Override
    public final void onLoadFinished() {
        if (galleryController == null) {
            return;
        }
        if (galleryController.getActionPanel().getViewMode() == 1 ) {
            galleryController.refreshItems();
        }
        MediaAlbumSet albumSet = galleryController.getAlbumSet();
        if (loadTask != null && albumSet != null) {
            List<MediaSet> localImages = loadTask.getFolders();

            boolean hasVideoSet = false;
            MediaSet videoSet = null;
            // The loop stops at the first folder with the video path. If none matches, videoSet
            // ends as the last element, but hasVideoSet stays false and the value is not used.
            for (int i = 0; i < localImages.size(); i++) {
                videoSet = localImages.get(i);
                if (videoSet != null && videoSet.path != null
                        && videoSet.path.equals(FolderNames.VIDEO_PATH)) {
                    hasVideoSet = true;
                    break;
                }
            }
            // With no video folder, a "Video" set is built with an id taken from the hash of the
            // lowercased path. Each video gets a back reference to it, and the set is added only
            // if there is at least one video.
            if (hasVideoSet == false) {
                MediaSet set = new MediaSet();
                set.name = "Video";
                set.id = FolderNames.VIDEO_PATH.toLowerCase().hashCode();
                set.path = FolderNames.VIDEO_PATH;
                if (!loadTask.getVideos().isEmpty()) {
                    Iterator<MediaItem> iterator = loadTask.getVideos()
                            .iterator();
                    while (iterator.hasNext()) {
                        MediaItem summary = iterator.next();
                        summary.mediaSet = set;
                        set.addItem(summary);
                    }
                    localImages.add(set);
                }
            } else {
                // With an existing video folder, the videos are appended to it, but their mediaSet
                // field is left unchanged.
                if (videoSet != null) {
                    Iterator<MediaItem> iterator = loadTask.getVideos()
                            .iterator();
                    while (iterator.hasNext()) {
                        MediaItem summary = iterator.next();
                        videoSet.addItem(summary);
                    }
                }
            }


            // The cast requires getFolders() to return an ArrayList, or a ClassCastException
            // follows. FolderStore is filled first, and the album set then reads its folders back
            // from it.
            FolderStore.getInstance().setFolders(albumSet.buildFolderList((ArrayList<MediaSet>) localImages));
            albumSet.setSummaries((ArrayList) FolderStore.getInstance().getFolders());

            // State 0 activates the album set and state 1 deactivates it. State 3 activates it and
            // then passes the presenter through state 1 back to state 3.
            if (galleryController.getState() == 0) {
                galleryController.getAlbumSet().setActive(true);
            } else if (galleryController.getState() == 1) {
                galleryController.getAlbumSet().setActive(false);
            } else if (galleryController.getState() == 3) {
                galleryController.getAlbumSet().setActive(true);
                galleryController.setState(1);
                galleryController.setState(3);

            }

            // A reload that signal() recorded is applied only when the load finishes in state 2.
            if (pendingReload && galleryController.getState() == 2) {
                galleryController.getAlbumSet().setActive(true);
                pendingReload = false;
            }

            if (resultPending == true) {
                mainHandler.postDelayed(new MainReloadRunnable(this), 2000);
            }


            return;
        }
    }

    @Override
    public final void refresh() {
        if (galleryController == null) {
            return;
        }
        galleryController.setState(0);
        galleryController.getAlbumSet().setActive(true);
    }

    @Override
    public final void signal() {
        if (galleryController == null) {
            return;
        }
        // In state 2 a reload is recorded only for non-view intents. In state 3 it is always
        // recorded.
        if (galleryController.getState() == 2) {
            if (!isViewIntent()) {

                this.pendingReload = true;
            }
        }
        if(galleryController.getState() == 3){
            this.pendingReload = true;

        }
    }

    @Override
    public final void reload() {
        // Clearing resultPending stops later onLoadFinished calls from posting MainReloadRunnable.
        this.resultPending = false;
    }

    /**
     * True for PICK and GET_CONTENT actions, and false when there is no intent.
     */
    static boolean isPickIntent(MainActivity activity) {
        if (activity.getIntent() != null) {
            String action = activity.getIntent().getAction();
            if ("android.intent.action.PICK".equals(action) || "android.intent.action.GET_CONTENT".equals(action)) {
                return true;
            }
        }
        return false;
    }
}
