/*
 * Shows the bitmap currently being edited in a GPU preview and lets the user tune six adjustments,
 * one at a time, through a tab strip and one shared seek bar. onCreateView sizes the preview,
 * builds the item list and posts AdjustInitTask, which wraps the items in a filter group on the
 * view. A tab click records whether the item being left was changed, moves selectedIndex and
 * re-colors the tabs through updateHighlight. Each seek-bar change writes its value into the
 * selected item and requests a render. Save hides the preview and starts AdjustSaveTask on a
 * worker thread; AdjustSaveTask reads the render and hands it to AdjustResultTask on the UI
 * thread, which stores it in the activity and goes back. Holding the compare button swaps in the
 * filter that was on the view before the group was applied.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisario.photoeditor.Colors;
import com.prisario.photoeditor.Dimens;
import com.prisario.photoeditor.Ids;
import com.prisario.photoeditor.Layouts;
import com.prisario.photoeditor.filter.AdjustItem;
import com.prisario.photoeditor.filter.ContrastAdjust;
import com.prisario.photoeditor.filter.ExposureAdjust;
import com.prisario.photoeditor.filter.HueAdjust;
import com.prisario.photoeditor.filter.SaturationAdjust;
import com.prisario.photoeditor.filter.SharpnessAdjust;
import com.prisario.photoeditor.filter.TemperatureAdjust;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.filter.base.GPUFilterGroup;
import com.prisario.photoeditor.photoeditor.EditHistory;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;
import com.prisario.photoeditor.photoeditor.view.GPUImageView;
import com.prisario.photoeditor.thread.ThreadUtils;
import com.lb.library.DisplayUtils;

import java.util.ArrayList;

public final class AdjustFragment extends Fragment implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Set in onAttach; the back and save paths and the result task all report back through it.
     */
    PhotoEditorActivity activity;
    private LinearLayout previousLayout;
    private LinearLayout selectedLayout;
    /**
     * Index into items of the item the seek bar edits; it starts at 0, matching the exposure tab
     * highlighted in onCreateView.
     */
    private int selectedIndex;
    /**
     * Value text inside the selected tab (child 3); updateHighlight points it at each new
     * selection and onProgressChanged writes to it.
     */
    private TextView valueText;
    /**
     * Single value display outside the tab strip; it always shows the same text as valueText.
     */
    private TextView valueLabel;
    /**
     * Raw list of AdjustItem objects, kept in tab order from 0 (exposure) to 5 (temperature),
     * which the indices in onClick rely on.
     */
    ArrayList items;
    GPUImageView imageView;
    private AppCompatSeekBar seekBar;
    /**
     * filterGroup and originalFilter are set only by AdjustInitTask and stay null until it runs;
     * originalFilter is whatever filter the view held before the group replaced it.
     */
    GPUFilterGroup filterGroup;
    GPUFilter originalFilter;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host activity is a PhotoEditorActivity.
        activity = (PhotoEditorActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the root element are not applied at
        // this point.
        View view = inflater.inflate(Layouts.fragmentAdjust, null);
        // The root also takes onTouch, and onTouch returns true for every view, so touches on
        // empty parts of the fragment stop here instead of reaching views behind it.
        view.setOnTouchListener(this);
        LinearLayout toolTabLayout = (LinearLayout) view.findViewById(Ids.adjustTabs);
        // The tab strip is centered horizontally, but only when all the tabs together are
        // narrower than the screen; otherwise the layout gravity is left unchanged.
        if (toolTabLayout.getChildCount() * activity.getResources().getDimensionPixelSize(Dimens.adjustTabWidth)
                < DisplayUtils.getDisplayMetrics(activity).widthPixels) {
            ((FrameLayout.LayoutParams) toolTabLayout.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        }
        // The image comes from the shared EditHistory singleton, not from the fragment arguments.
        Bitmap bitmap = EditHistory.getInstance().getCurrentBitmap();
        this.imageView = (GPUImageView) view.findViewById(Ids.gpuImage);
        float bitmapRatio = ((float) bitmap.getHeight()) / ((float) bitmap.getWidth());
        int screenWidth = DisplayUtils.getDisplayMetrics(activity).widthPixels;
        // Needs arguments: getArguments() returning null would throw here. One is added to the
        // stored height, so a missing key gives a height of 1.
        int previewHeight = getArguments().getInt("GPU_IMAGE_HEIGHT", 0) + 1;
        float previewRatio = ((float) previewHeight) / ((float) screenWidth);
        ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
        // Fit the preview to the image's aspect ratio inside the available area
        if (bitmapRatio > previewRatio) {
            // The image is relatively taller than the area, so the height is kept and the width
            // narrowed: a 1000x2000 bitmap (ratio 2.0) in a 1080x1200 area (ratio about 1.11) gets
            // width 1200 / 2.0 = 600.
            params.width = (int) (((float) previewHeight) / bitmapRatio);
        } else if (bitmapRatio < previewRatio) {
            // The image is relatively wider, so the screen width is kept and the height shrunk: a
            // 2000x1000 bitmap (ratio 0.5) on a 1080-wide screen gets height 540. Equal ratios
            // leave the params as inflated.
            params.height = (int) (bitmapRatio * ((float) screenWidth));
        }
        this.imageView.setLayoutParams(params);
        this.imageView.setImage(bitmap);
        // The order here fixes both the index each tab selects in onClick and the order in which
        // GPUFilterGroup receives the items.
        this.items = new ArrayList();
        this.items.add(new ExposureAdjust());
        this.items.add(new ContrastAdjust());
        this.items.add(new SaturationAdjust(activity));
        this.items.add(new HueAdjust());
        this.items.add(new SharpnessAdjust(activity));
        this.items.add(new TemperatureAdjust(activity));
        // Posted so the filter swap runs later on the UI thread, once the view is attached, rather
        // than during onCreateView.
        this.imageView.post(new AdjustInitTask(this));
        LinearLayout exposureLayout = (LinearLayout) view.findViewById(Ids.exposureTab);
        exposureLayout.setOnClickListener(this);
        ((LinearLayout) view.findViewById(Ids.contrastTab)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(Ids.saturationTab)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(Ids.hueTab)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(Ids.sharpnessTab)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(Ids.temperatureTab)).setOnClickListener(this);
        // valueLabel and seekBar must be assigned before the first updateHighlight call below,
        // which writes to both.
        this.valueLabel = (TextView) view.findViewById(Ids.adjustValue);
        this.seekBar = (AppCompatSeekBar) view.findViewById(Ids.adjustSeekBar);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.previousLayout = null;
        // Exposure is highlighted first with no previous tab, matching the default selectedIndex
        // of 0.
        this.selectedLayout = exposureLayout;
        this.updateHighlight(this.selectedLayout, this.previousLayout, false);
        view.findViewById(Ids.backButton).setOnClickListener(this);
        view.findViewById(Ids.saveButton).setOnClickListener(this);
        view.findViewById(Ids.resetButton).setOnClickListener(this);
        // The compare button uses touch rather than click so the unfiltered image shows only while
        // it is held down.
        view.findViewById(Ids.compareButton).setOnTouchListener(this);
        return view;
    }

    /**
     * Each tab needs an icon at child 1, the label at child 2 and the value text at child 3. For
     * the previous tab, resetText true makes its value INVISIBLE (still taking space) and false
     * keeps it VISIBLE.
     */
    private void updateHighlight(LinearLayout layout, LinearLayout previous, boolean resetText) {
        if (layout != null) {
            AppCompatImageView imageView = (AppCompatImageView) layout.getChildAt(1);
            TextView category = (TextView) layout.getChildAt(2);
            // Stored in the field so that later seek-bar changes update this tab's value.
            this.valueText = (TextView) layout.getChildAt(3);
            int selectedColor = getResources().getColor(Colors.highlight);
            imageView.setColorFilter(selectedColor);
            category.setTextColor(selectedColor);
            this.valueText.setTextColor(selectedColor);
            this.valueText.setVisibility(View.VISIBLE);
            // Reads selectedIndex, so callers must change it first; onClick does this before
            // calling selectItem.
            AdjustItem item = (AdjustItem) this.items.get(this.selectedIndex);
            int value = item.getValue();
            String text = String.valueOf(value);
            this.valueText.setText(text);
            this.valueLabel.setText(text);
            // If the progress changes, SeekBar calls onProgressChanged, which writes the same
            // value back and requests a render; valueText is already set above for that call.
            this.seekBar.setProgress(value);
        }
        if (previous != null) {
            AppCompatImageView oldIcon = (AppCompatImageView) previous.getChildAt(1);
            TextView oldLabel = (TextView) previous.getChildAt(2);
            TextView oldValue = (TextView) previous.getChildAt(3);
            oldIcon.setColorFilter(Color.WHITE);
            oldLabel.setTextColor(Color.WHITE);
            oldValue.setTextColor(Color.WHITE);
            int visibility = View.INVISIBLE;
            if (!resetText) {
                visibility = View.VISIBLE;
            }
            oldValue.setVisibility(visibility);
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Each tab branch ignores a click on the tab already selected and reads isChanged on the
        // item being left before selectedIndex moves. The index in each branch is the item's
        // position in items.
        if (id == Ids.exposureTab) {
            if (this.selectedIndex == 0) {
                return;
            }
            boolean valueChanged = ((AdjustItem) this.items.get(this.selectedIndex)).isChanged();
            this.selectedIndex = 0;
            this.selectItem(view, valueChanged);
        } else if (id == Ids.contrastTab) {
            if (this.selectedIndex == 1) {
                return;
            }
            boolean valueChanged = ((AdjustItem) this.items.get(this.selectedIndex)).isChanged();
            this.selectedIndex = 1;
            this.selectItem(view, valueChanged);
        } else if (id == Ids.saturationTab) {
            if (this.selectedIndex == 2) {
                return;
            }
            boolean valueChanged = ((AdjustItem) this.items.get(this.selectedIndex)).isChanged();
            this.selectedIndex = 2;
            this.selectItem(view, valueChanged);
        } else if (id == Ids.hueTab) {
            if (this.selectedIndex == 3) {
                return;
            }
            boolean valueChanged = ((AdjustItem) this.items.get(this.selectedIndex)).isChanged();
            this.selectedIndex = 3;
            this.selectItem(view, valueChanged);
        } else if (id == Ids.sharpnessTab) {
            if (this.selectedIndex == 4) {
                return;
            }
            boolean valueChanged = ((AdjustItem) this.items.get(this.selectedIndex)).isChanged();
            this.selectedIndex = 4;
            this.selectItem(view, valueChanged);
        } else if (id == Ids.temperatureTab) {
            if (this.selectedIndex == 5) {
                return;
            }
            boolean valueChanged = ((AdjustItem) this.items.get(this.selectedIndex)).isChanged();
            this.selectedIndex = 5;
            this.selectItem(view, valueChanged);
        } else if (id == Ids.backButton) {
            // No bitmap is passed to the activity on this path; it only runs the activity's back
            // handling.
            this.activity.onBackPressed();
        } else if (id == Ids.saveButton) {
            this.activity.showLoading(true);
            // The preview stays hidden while the worker reads the render; AdjustResultTask clears
            // the loading state on the UI thread.
            this.imageView.setVisibility(View.GONE);
            ThreadUtils.runOnWorker(new AdjustSaveTask(this));
        } else if (id == Ids.resetButton) {
            // Resets only the selected item, and only through onProgressChanged, which fires only
            // if the progress was not already 0; every other item keeps its value.
            this.seekBar.setProgress(0);
        }
    }

    private void selectItem(View v, boolean valueChanged) {
        this.previousLayout = this.selectedLayout;
        this.selectedLayout = (LinearLayout) v;
        // The tab left keeps its value in view only when it was changed.
        this.updateHighlight(this.selectedLayout, this.previousLayout, !valueChanged);
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Runs for user drags and for programmatic setProgress calls alike, because fromUser is
        // not checked.
        synchronized (this) {
            ((AdjustItem) this.items.get(this.selectedIndex)).setValue(progress);
            String progressStr = String.valueOf(progress);
            this.valueText.setText(progressStr);
            this.valueLabel.setText(progressStr);
            this.imageView.requestRender();
        }
    }

    /**
     * Nothing happens when a drag starts or ends; every value change is handled in
     * onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Always true, so the compare button and the root view consume every touch they receive.
        boolean consumed = true;
        // While the compare button is held, show the unfiltered image
        if (v.getId() == Ids.compareButton) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Until AdjustInitTask has run, originalFilter and filterGroup are still null
                    // here.
                    this.imageView.setFilter(this.originalFilter);
                    v.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    this.imageView.setFilter(this.filterGroup);
                    v.setPressed(false);
                    break;
            }
        }
        return consumed;
    }
}
