/*
 * Builds the effect tool's screen from five effect filters and a one-slot items list that holds
 * the chosen effect. A GPUFilterGroup made from that list is set on the preview. On creation,
 * EffectPanelInitTask is posted to the image view; when it runs later on the UI thread, it saves
 * the view's existing filter as compareFilter and installs the first group. Strip taps replace the
 * slot and build a new group. The strip labels are drawn through GlEffectFragment.showItems, whose
 * tags are effect indices.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prisario.photoeditor.R;
import com.prisario.photoeditor.filter.CurveFilter;
import com.prisario.photoeditor.filter.LuminanceCurveFilter;
import com.prisario.photoeditor.filter.SharpenFilter;
import com.prisario.photoeditor.filter.SingleStepFilter;
import com.prisario.photoeditor.filter.VignetteFilter;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.filter.base.GPUFilterGroup;
import com.prisario.photoeditor.photoeditor.EditHistory;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;
import com.prisario.photoeditor.photoeditor.view.GPUImageView;
import com.prisario.photoeditor.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "Effect" tool: the current image through a filter group holding the effect picked from the
 * strip. Holding the preview shows the image as it came in; save reads the rendered image back on
 * a worker (ExportBitmapRunnable) and hands it to the editor.
 */
public final class EffectPanelFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    PhotoEditorActivity activity;
    GPUImageView imageView;
    /**
     * The group's members: the picked effect.
     */
    List items;
    /**
     * The filter the preview had before this tool's group, shown while the preview is held; it is
     * set by EffectPanelInitTask.
     */
    GPUFilter compareFilter;
    /**
     * The group on the preview now; a new one is built on every strip tap after the slot is
     * replaced.
     */
    GPUFilterGroup filterGroup;
    private List effects;
    private LinearLayout strip;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a PhotoEditorActivity.
        this.activity = (PhotoEditorActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gpu_tool, null);
        view.setOnTouchListener(this);
        view.findViewById(R.id.gpu_tool_back).setOnClickListener(this);
        view.findViewById(R.id.gpu_tool_save).setOnClickListener(this);
        this.imageView = (GPUImageView) view.findViewById(R.id.gpu_tool_image);
        this.imageView.setImage(EditHistory.getInstance().getCurrentBitmap());
        this.imageView.setOnTouchListener(this);
        // The order here fixes the strip order and the tag indices: 0 is VignetteFilter and 4 is
        // LuminanceCurveFilter.
        this.effects = new ArrayList();
        this.effects.add(new VignetteFilter(this.activity));
        this.effects.add(new SharpenFilter(this.activity));
        this.effects.add(new SingleStepFilter(this.activity));
        this.effects.add(new CurveFilter(this.activity));
        this.effects.add(new LuminanceCurveFilter(this.activity));
        this.items = new ArrayList();
        // The slot starts at effect 0, matching the strip's initial selection of 0.
        this.items.add(this.effects.get(0));
        // This is deferred to the UI thread's queue, so until it runs, compareFilter and
        // filterGroup are still null.
        this.imageView.post(new EffectPanelInitTask(this));
        this.strip = (LinearLayout) view.findViewById(R.id.gpu_tool_items);
        GlEffectFragment.showItems(this.strip, this.effects, 0, this);
        return view;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.gpu_tool_back) {
            this.activity.onBackPressed();
        } else if (v.getId() == R.id.gpu_tool_save) {
            // Loading is shown first, and the render is read back on a worker thread rather than
            // here.
            this.activity.showLoading(true);
            ThreadUtils.runOnWorker(new ExportBitmapRunnable(this));
        } else {
            // Any other click comes from a strip label, whose tag is the effect index set by
            // showItems; tapping the third label gives 2 and puts SingleStepFilter in the slot.
            int index = (Integer) v.getTag();
            this.items.set(0, this.effects.get(index));
            this.filterGroup = new GPUFilterGroup(this.items);
            this.imageView.setFilter(this.filterGroup);
            // The strip is rebuilt from scratch so that the tapped label becomes the opaque one.
            GlEffectFragment.showItems(this.strip, this.effects, index, this);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Holding the preview shows the filter it had before the group; the root keeps touches
        // from the editor underneath.
        if (v == this.imageView) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.imageView.setFilter(this.compareFilter);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                this.imageView.setFilter(this.filterGroup);
            }
        }
        return true;
    }
}
