/*
 * Drives the main image grid. showBucket stores the chosen bucket, sets the title and starts a
 * LoadImagesTask, which reads bucket and resolver from this panel and fills adapter. The panel
 * also owns the PuzzleSelectPanel that collects chosen paths; that panel is hidden when pickImage
 * is set, because in that mode a tap returns a single image instead. The back and drawer buttons
 * forward to the activity.
 */
package com.prisario.photoeditor.puzzle.select;

import android.content.ContentResolver;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.puzzle.decoration.GridSpacingDecoration;
import com.lb.library.DensityUtils;

import java.util.concurrent.Executors;

public final class ImageGridPanel implements View.OnClickListener {
    PuzzleSelectActivity activity;
    PuzzleSelectPanel selectPanel;
    /**
     * Read by each ImageViewHolder when it is created and when it is tapped, so it is set before
     * the adapter can make any cells.
     */
    boolean pickImage;
    ImageAdapter adapter;
    ContentResolver resolver;
    ImageBucket bucket;

    private TextView titleView;

    public ImageGridPanel(PuzzleSelectActivity activity, View root, boolean pickImage) {
        this.activity = activity;
        this.pickImage = pickImage;
        selectPanel = new PuzzleSelectPanel(activity, root);
        if (pickImage) {
            selectPanel.hide();
        }
        RecyclerView recyclerView = (RecyclerView) root.findViewById(IdRes.image_list);
        recyclerView.setHasFixedSize(true);
        adapter = new ImageAdapter(this, activity.getLayoutInflater());
        resolver = activity.getContentResolver();
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(activity, 2.0F)));
        recyclerView.setAdapter(adapter);
        root.findViewById(IdRes.back).setOnClickListener(this);
        root.findViewById(IdRes.drawer_button).setOnClickListener(this);
        titleView = (TextView) root.findViewById(IdRes.title);
    }

    public final void showBucket(ImageBucket bucket) {
        this.bucket = bucket;
        titleView.setText(bucket.name);
        // Each call starts a separate task on a new cached pool; whichever task finishes last sets
        // the adapter's list.
        new LoadImagesTask(this).executeOnExecutor(Executors.newCachedThreadPool());
    }

    public final void onClick(View v) {
        if (v.getId() == IdRes.back) {
            activity.onBackPressed();
        } else if (v.getId() == IdRes.drawer_button) {
            activity.openDrawer();
        }
    }

    public final PuzzleSelectPanel getSelectPanel() {
        return selectPanel;
    }
}
