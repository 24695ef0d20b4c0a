/*
 * Hosts the image picker screen: a drawer of folders, a grid for the chosen folder, the select
 * panel and a full-screen preview. onCreate builds the panels, starts the folder and all-images
 * loads, and registers a media-store observer that schedules refreshRunnable; onDestroy cancels
 * that runnable and unregisters the observer. An intent action of "action_pick_image" switches to
 * single-pick mode, where a tap returns one file URI as the result. Back closes the preview first,
 * then the drawer, and otherwise finishes.
 */
package com.prisario.photoeditor.puzzle.select;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.LayoutRes;
import com.prisario.photoeditor.puzzle.PuzzleHelper;
import com.prisario.photoeditor.thread.ThreadUtils;
import com.lb.library.MainThreadHandler;

import java.io.File;
import java.util.List;

public class PuzzleSelectActivity extends AppCompatActivity implements DrawerLayout.DrawerListener {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Mirrors onDrawerStateChanged so bucket rows can check it; starts as STATE_IDLE before any
     * callback arrives.
     */
    private int drawerState;
    private ProgressHelper progressHelper;
    private PreviewPanel previewPanel;
    private DrawerLayout drawerLayout;
    private ContentObserver contentObserver = new ImageChangeObserver(this);
    /**
     * Created with the activity so the observer, which can fire any time after registration, and
     * onDestroy share the same instance to post and cancel.
     */
    Runnable refreshRunnable = new LoadImagesRunnable(this);

    BucketPanel bucketPanel;
    ImageGridPanel imagePanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_puzzle_select);

        boolean pickImage = "action_pick_image".equals(getIntent().getAction());
        drawerLayout = (DrawerLayout) findViewById(IdRes.drawer_layout);
        drawerState = DrawerLayout.STATE_IDLE;
        drawerLayout.addDrawerListener(this);

        bucketPanel = new BucketPanel(this, findViewById(IdRes.bucket_panel));
        bucketPanel.loadBuckets();

        imagePanel = new ImageGridPanel(this, findViewById(IdRes.image_panel), pickImage);
        if (!pickImage) {
            ThreadUtils.runOnWorker(new FilterVideosRunnable(this));
        }
        // Opens on the all-images entry, whose id of 0 loads every image.
        imagePanel.showBucket(ImageBucket.allImages(this));

        previewPanel = new PreviewPanel(this);
        PuzzleHelper.register(this);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, contentObserver);
    }

    public final void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public final void selectBucket(ImageBucket bucket) {
        drawerLayout.closeDrawer(GravityCompat.START);
        imagePanel.showBucket(bucket);
    }

    public final void showPreview(List images, int index) {
        previewPanel.show((ViewGroup) findViewById(android.R.id.content), images, index);
    }

    public final ProgressHelper getProgressHelper() {
        // Created lazily, on first use by the LoadImagesTask started from onCreate.
        if (progressHelper == null) {
            progressHelper = new ProgressHelper(this);
        }
        return progressHelper;
    }

    public final PuzzleSelectPanel getSelectPanel() {
        return imagePanel.getSelectPanel();
    }

    @Override
    protected void onDestroy() {
        MainThreadHandler.getInstance().cancel(refreshRunnable);
        getContentResolver().unregisterContentObserver(contentObserver);
        PuzzleHelper.unregister(this);
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    public final void finishWithImage(String path) {
        Intent intent = new Intent();
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        // A parent folder of "/a/B" gives "/a/b".hashCode() as the bucket_id extra.
        intent.putExtra("bucket_id", file.getParent().toLowerCase().hashCode());
        setResult(RESULT_OK, intent);
        // hide returns false and does nothing when the preview is not attached.
        previewPanel.hide();
        finish();
    }

    @Override
    public void onBackPressed() {
        // hide returns true whenever the preview is attached, even mid-animation, so a back press
        // never reaches the drawer while the preview is up.
        if (previewPanel.hide()) {
            return;
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return;
        }
        finish();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        drawerState = newState;
    }

    public final int getDrawerState() {
        return drawerState;
    }

}
