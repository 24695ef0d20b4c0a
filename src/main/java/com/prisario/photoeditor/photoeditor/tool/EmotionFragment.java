/*
 * Filter tool: shows the current edit bitmap in a GPUImageView with a horizontal list of filters.
 * FilterFactory builds that list from the view's existing filter, and a square thumbnail is made
 * alongside it. The FilterAdapter and the FilterSpacingDecoration are both handed this fragment.
 * Save either returns the unchanged bitmap or renders on a worker through EmotionSaveTask. Holding
 * the compare button or the image shows filter 0 until release.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.photoeditor.Colors;
import com.prisario.photoeditor.Dimens;
import com.prisario.photoeditor.Ids;
import com.prisario.photoeditor.Layouts;
import com.prisario.photoeditor.filter.factory.FilterFactory;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.photoeditor.EditHistory;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;
import com.prisario.photoeditor.photoeditor.view.GPUImageView;
import com.prisario.photoeditor.thread.ThreadUtils;

import java.util.List;

/**
 * Index 0 in the filter list is treated as leaving the image unchanged, both on save and for
 * comparison.
 */
public final class EmotionFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    Bitmap previewBitmap;
    PhotoEditorActivity activity;
    private Bitmap bitmap;
    /**
     * Kept alongside selectedIndex; onTouch puts this filter back on the view after a comparison.
     */
    GPUFilter selectedFilter;
    int selectedIndex;
    GPUImageView imageView;
    FilterAdapter adapter;
    int payload;

    public EmotionFragment() {
        // Any non-null payload sent with notifyItemChanged makes the adapter refresh only the
        // selection overlay.
        this.payload = 1;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (PhotoEditorActivity) context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.fragmentFilter, null);
        view.setOnTouchListener(this);
        this.bitmap = EditHistory.getInstance().getCurrentBitmap();
        int height = this.bitmap.getHeight();
        int width = this.bitmap.getWidth();
        // Thumbnails use a centered square crop scaled to a fifth of the size
        if (height <= 10 || width <= 10) {
            // When either side is 10 px or less, the crop and scale are skipped and the full
            // bitmap itself becomes the thumbnail.
            previewBitmap = this.bitmap;
        } else {
            // The ratio is height over width. For a bitmap 400 wide and 1000 high it is 2.5, so
            // the crop is the 400x400 square starting at y = 300, scaled to 80x80.
            float ratio = (float) height / width;
            Matrix matrix = new Matrix();
            matrix.postScale(0.2f, 0.2f);
            if (ratio > 1.0f) {
                this.previewBitmap = Bitmap.createBitmap(this.bitmap, 0, (height - width) / 2, width, width,
                        matrix, false);
            } else if (ratio < 1.0f) {
                // Landscape case: a bitmap 1000 wide and 400 high is cropped from x = 300 to 700
                // at full height, then scaled to 80x80.
                this.previewBitmap = Bitmap.createBitmap(this.bitmap, (width - height) / 2, 0, height,
                        height, matrix, false);
            } else {
                // Already square: the whole bitmap is only scaled.
                this.previewBitmap = Bitmap.createBitmap(this.bitmap, 0, 0, width, height, matrix, false);
            }
        }
        this.imageView = (GPUImageView) view.findViewById(Ids.gpuImage);
        int color = this.activity.getResources().getColor(Colors.imageBackground);
        // setRgb takes channels from 0 to 1, so 255 maps to 1.0.
        this.imageView.setRgb(((float) Color.red(color)) / 255.0f, ((float) Color.green(color)) / 255.0f,
                ((float) Color.blue(color)) / 255.0f);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(Ids.filterList);
        recyclerView.addItemDecoration(new FilterSpacingDecoration(this,
                this.activity.getResources().getDimensionPixelSize(Dimens.filterItemSpacing)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        List<GPUFilter> filters = FilterFactory.createFilterList(this.activity, this.imageView.getFilter());
        // Selection starts at 0, so save returns the bitmap untouched and the compare touch goes
        // unconsumed until another filter is chosen.
        this.selectedIndex = 0;
        this.selectedFilter = filters.get(this.selectedIndex);
        this.imageView.setImage(this.bitmap);
        this.adapter = new FilterAdapter(this, filters);
        recyclerView.setAdapter(this.adapter);
        // The compare button and the image share one onTouch handler, and both show filter 0 while
        // held.
        view.findViewById(Ids.filterCompareButton).setOnTouchListener(this);
        this.imageView.setOnTouchListener(this);
        view.findViewById(Ids.backButton).setOnClickListener(this);
        view.findViewById(Ids.saveButton).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == Ids.backButton) {
            this.activity.onBackPressed();
        } else if (id == Ids.saveButton) {
            // With index 0 the current bitmap is returned directly, skipping the render and the
            // loading state.
            if (this.selectedIndex != 0) {
                this.activity.showLoading(true);
                this.imageView.setVisibility(View.GONE);
                ThreadUtils.runOnWorker(new EmotionSaveTask(this));
            } else {
                // The result is handed to the activity before the tool is closed.
                this.activity.setBitmap(this.bitmap);
                this.activity.onBackPressed();
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Touches on any other view, including the root, are consumed so they stay inside this
        // tool.
        boolean consumed = true;
        if (v.getId() == Ids.filterCompareButton || v.getId() == Ids.gpuImage) {
            // With index 0 there is nothing to compare, so the touch is not consumed.
            if (this.selectedIndex != 0) {
                // While pressed, show the first (original) filter for comparison
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    this.imageView.setFilter((GPUFilter) adapter.filters.get(0));
                    this.imageView.requestRender();
                    v.setPressed(true);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                    // Release, cancel and outside all restore the selected filter, so the
                    // comparison never stays on after the gesture ends.
                    this.imageView.setFilter(this.selectedFilter);
                    this.imageView.requestRender();
                    v.setPressed(false);
                }
            } else {
                consumed = false;
            }
        }
        return consumed;
    }
}
