/*
 * Previews the current EditHistory bitmap in a GPUImageView sized to the image's aspect ratio,
 * under one of three effects (radial blur, blur, grid) built once into a list. The seek bar sets
 * the active effect's intensity and progress, a one-finger drag translates it, and a pinch scales
 * it. Every change requests a render, and these handlers share the fragment's lock. Save shows
 * loading, hides the GPU view, and runs FilterSaveTask, which captures the render and posts
 * FilterApplyTask back to apply it.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisario.photoeditor.ColorRes;
import com.prisario.photoeditor.DrawableRes;
import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.LayoutRes;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.filter.BlurFilter;
import com.prisario.photoeditor.filter.FilterEffect;
import com.prisario.photoeditor.filter.GridFilter;
import com.prisario.photoeditor.filter.RadialBlurFilter;
import com.prisario.photoeditor.photoeditor.EditHistory;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;
import com.prisario.photoeditor.photoeditor.util.EditorUtils;
import com.prisario.photoeditor.photoeditor.view.GPUImageView;
import com.prisario.photoeditor.thread.ThreadUtils;
import com.lb.library.DisplayUtils;

import java.util.ArrayList;

public final class FilterFragment extends Fragment implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Package-private because FilterApplyTask reaches the activity through the fragment.
     */
    PhotoEditorActivity activity;
    
    private GestureDetector gestureDetector;
   
    private ScaleGestureDetector scaleDetector;
   
    private AppCompatSeekBar seekBar;
  
    private int selectedColor;
  
    private TextView valueText;
   
    /**
     * The active effect, always taken from filters; every seek, drag, pinch and reset is applied
     * to it.
     */
    private FilterEffect filter;
   
    /**
     * Order is radial, blur, grid; the filterType passed to selectFilter from onClick indexes this
     * list, so the order must match.
     */
    private ArrayList filters;
   
    private LinearLayout selectedItem;
    
    /**
     * FilterSaveTask reads this view's renderer to capture the filtered bitmap.
     */
    GPUImageView gpuView;

    public final void onAttach(Context paramContext) {
        super.onAttach(paramContext);
        activity = ((PhotoEditorActivity) paramContext);
    }

    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(LayoutRes.fragment_filter, null);
        view.setOnTouchListener(this);
       
        Bitmap bitmap = EditHistory.getInstance().getCurrentBitmap();
      
        selectedColor = this.activity.getResources().getColor(ColorRes.color_selected);
   
        this.gpuView = ((GPUImageView) view.findViewById(IdRes.gpu_image_view));
       float heightWidthRatio = (float) bitmap.getHeight() / (float) bitmap.getWidth();
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(this.activity);
        int displayWidth = metrics.widthPixels;
        // The caller must supply arguments containing GPU_IMAGE_HEIGHT, and the view's width is
        // taken as the screen width.
        float viewHeight = getArguments().getInt("GPU_IMAGE_HEIGHT", 0);
        float viewWidth = displayWidth;
        float viewRatio = (float) viewHeight / viewWidth;
        // An image relatively taller than the view keeps the height and narrows the width; for
        // example, 1000x2000 (ratio 2.0) in 1080x1500 (about 1.39) gives width 1500 / 2 = 750. A
        // wider image, such as 2000x1000 (0.5), keeps the width and gets height 1080 * 0.5 = 540.
        // Equal ratios leave the params unchanged.
        ViewGroup.LayoutParams layoutParams = gpuView.getLayoutParams();
        // if image height ratio > view height ratio
        if (heightWidthRatio > viewRatio) {
            layoutParams.width = (int) (viewHeight / heightWidthRatio);
          // if image height ratio < view height ratio
        } else if (heightWidthRatio < viewRatio) {
            layoutParams.height = (int) (viewWidth * heightWidthRatio);
        }
        this.gpuView.setLayoutParams(layoutParams);
        // set image
        this.gpuView.setImage(bitmap);

        filters = new ArrayList();
        filters.add(new RadialBlurFilter(this.activity));
        filters.add(new BlurFilter(this.activity));
        filters.add(new GridFilter(this.activity));
        // Starts on the radial blur, matching the radial item highlighted below.
        this.filter = (FilterEffect) this.filters.get(0);
        this.gpuView.setFilter(this.filter);
        this.gpuView.setOnTouchListener(this);
        this.gestureDetector = new GestureDetector(this.activity, this);
        this.scaleDetector = new ScaleGestureDetector(this.activity, this);
        // seek bar
        this.seekBar = ((AppCompatSeekBar) view.findViewById(IdRes.filter_seek_bar));
        // Seek bar and label start at 50; the reset button returns them to the same value.
        this.seekBar.setProgress(50);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.valueText = ((TextView) view.findViewById(IdRes.filter_value_text));
        this.valueText.setText("50");
        LinearLayout radialItem = (LinearLayout) view.findViewById(IdRes.filter_radial);
        radialItem.setOnClickListener(this);
        EditorUtils.bindItemRes(radialItem, DrawableRes.ic_filter_radial, StringRes.filter_radial);
        this.selectedItem = radialItem;

        // blur filter
        LinearLayout blurItem = (LinearLayout) view.findViewById(IdRes.filter_blur);
        blurItem.setOnClickListener(this);
        EditorUtils.bindItemRes(blurItem, DrawableRes.ic_filter_blur, StringRes.filter_blur);
        // grid filter
        LinearLayout gridItem = (LinearLayout) view.findViewById(IdRes.filter_grid);
        gridItem.setOnClickListener(this);
        EditorUtils.bindItemRes(gridItem, DrawableRes.ic_filter_grid, StringRes.filter_grid);
        this.setItemSelected(this.selectedItem, true);
        // top
        view.findViewById(IdRes.cancel).setOnClickListener(this);
        view.findViewById(IdRes.save).setOnClickListener(this);
        view.findViewById(IdRes.filter_reset).setOnClickListener(this);
        return view;
    }

    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // Only the GPU view's touches feed the gesture detectors, but every touch is consumed so
        // none reach views below.
        if (paramView.getId() == IdRes.gpu_image_view) {
            this.gestureDetector.onTouchEvent(paramMotionEvent);
            this.scaleDetector.onTouchEvent(paramMotionEvent);
        }

        return true;
    }

    public final void onClick(View paramView) {
        int id = paramView.getId();
        // radial blur
        if (id == IdRes.filter_radial) {
            // The first argument is false when the tapped item's filter is already active;
            // selectFilter then only refreshes the highlight.
            this.selectFilter(!(this.filter instanceof RadialBlurFilter), 0, paramView);
            return;
        }
        // blur
        if (id == IdRes.filter_blur) {
            this.selectFilter(!(this.filter instanceof BlurFilter), 1, paramView);
            return;
        }
        // grid
        if (id == IdRes.filter_grid) {
            this.selectFilter(!(this.filter instanceof GridFilter), 2, paramView);
            return;
        }
        // top cancel
        if (id == IdRes.cancel) {
            this.activity.onBackPressed();
            return;
        }
        // save
        if (id == IdRes.save) {
            activity.showLoading(true);
            // Loading is shown and the GPU view hidden before the capture task is queued;
            // FilterApplyTask clears loading when it runs.
            gpuView.setVisibility(View.GONE);
            ThreadUtils.runOnWorker(new FilterSaveTask(this));
            return;
          // seek bar reset
        } else {
            if (id == IdRes.filter_reset) {
                String valueStr = "50";
                // The check compares the label text, so reset is skipped when the label already
                // reads 50.
                if (valueStr.contentEquals(this.valueText.getText())) {
                    return;
                }
                this.seekBar.setProgress(50);
                this.valueText.setText(valueStr);
                this.filter.setProgress(50);
                if (filter instanceof GridFilter) {
                    // 0.0102 is what onProgressChanged computes for 50, (50 + 1) / 5000, so a
                    // reset matches dragging to 50; the other filters take 50 directly.
                    filter.setIntensity(0.0102F);
                } else {
                    filter.setIntensity(50.0F);
                }
                gpuView.requestRender();
            }
        }
    }

    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only user drags are applied; the setProgress calls in selectFilter and reset come
        // through here with fromUser false and are ignored.
        if (fromUser) {
            synchronized (this) {
                valueText.setText(String.valueOf(progress));
                if (filter instanceof GridFilter) {
                    // The grid filter uses a much smaller range than the raw progress; for
                    // example, progress 49 gives 50 / 5000 = 0.01, and 0 gives 0.0002.
                    this.filter.setIntensity((float) (progress + 1) / 5000.0F);
                } else {
                    this.filter.setIntensity(progress);
                }

                this.filter.setProgress(progress);
                this.gpuView.requestRender();
            }
        }
    }

    public final void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    public final void onStopTrackingTouch(SeekBar paramSeekBar) {
    }

    public final boolean onDown(MotionEvent paramMotionEvent) {
        return false;
    }

    public final boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
        return false;
    }

    public final void onLongPress(MotionEvent paramMotionEvent) {
    }

    public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float distanceX, float distanceY) {
        synchronized (this) {
            // Only single-pointer drags move the effect, so two-finger moves during a pinch do not
            // translate it.
            if ((paramMotionEvent1.getPointerCount() == 1) && (paramMotionEvent2.getPointerCount() == 1)) {
                this.filter.translate(distanceX, distanceY);
                this.gpuView.requestRender();
            }

            return true;
        }
    }

    public final void onShowPress(MotionEvent paramMotionEvent) {
    }

    public final boolean onSingleTapUp(MotionEvent paramMotionEvent) {
        return false;
    }

    public final boolean onScale(ScaleGestureDetector paramScaleGestureDetector) {
        synchronized (this) {
            // The factor is turned into a change around zero; for example, 1.05 gives +0.05 and
            // 0.95 gives -0.05.
            this.filter.scale(paramScaleGestureDetector.getScaleFactor() - 1.0F);
            this.gpuView.requestRender();
            return true;
        }
    }

    public final boolean onScaleBegin(ScaleGestureDetector arg1) {
        return true;
    }

    public final void onScaleEnd(ScaleGestureDetector arg1) {
    }

    private void setItemSelected(LinearLayout item, boolean selected) {
        AppCompatImageView imageView = ((AppCompatImageView) item.getChildAt(0));
        TextView textView = ((TextView) item.getChildAt(1));
        // Unselected items are tinted white and the selected item uses selectedColor.
        int color = Color.WHITE;
        if (selected) {
            color = selectedColor;
        }
        imageView.setColorFilter(color);
        textView.setTextColor(color);
        item.setSelected(selected);
    }

    /**
     * On a change, the list entry at filterType becomes active and its own stored progress is
     * copied to the seek bar and label, so each filter keeps its own value. The highlight moves
     * either way.
     */
    private void selectFilter(boolean changed, int filterType, View view) {
        FilterEffect itemFilter;
        if (changed) {
            itemFilter = (FilterEffect) this.filters.get(filterType);
            this.filter = itemFilter;
            this.gpuView.setFilter(this.filter);
            seekBar.setProgress(filter.getProgress());
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(filter.getProgress());
            valueText.setText(builder.toString());
        }

        setItemSelected(selectedItem, false);
        selectedItem = ((LinearLayout) view);
        setItemSelected(selectedItem, true);
    }
}
