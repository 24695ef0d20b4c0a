/*
 * Sets up the light tool: the current edit bitmap on a GPUImageView, three light filters in a
 * fixed list, and a text strip that switches between them. The list order fixes the strip tags, so
 * a label's tag is its index into lights. Unlike the effect tool, the chosen filter goes straight
 * onto the view, with no group and no compare filter. showItems is static, and EffectPanelFragment
 * builds its strip with it too.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisario.photoeditor.R;
import com.prisario.photoeditor.filter.FilmFilter;
import com.prisario.photoeditor.filter.MultiTextureFilter;
import com.prisario.photoeditor.filter.OverlayFilter;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.photoeditor.EditHistory;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;
import com.prisario.photoeditor.photoeditor.view.GPUImageView;
import com.prisario.photoeditor.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "Light" tool: the current image under one of the light overlays, picked from a strip; save
 * captures the rendered image on a worker (GlCaptureRunnable) and hands it to the editor.
 */
public final class GlEffectFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    PhotoEditorActivity activity;
    GPUImageView imageView;
    List lights;
    private LinearLayout strip;

    /**
     * Fills the strip with one label per filter (its name); the selected one is fully opaque.
     */
    static void showItems(LinearLayout strip, List filters, int selected, View.OnClickListener listener) {
        // The strip is rebuilt from scratch on each call, so every selection change creates fresh
        // labels with the new alphas.
        strip.removeAllViews();
        for (int i = 0; i < filters.size(); i++) {
            TextView item = new TextView(strip.getContext());
            item.setText(((GPUFilter) filters.get(i)).getNameRes());
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(32, 0, 32, 0);
            item.setAlpha(i == selected ? 1.0f : 0.5f);
            // onClick reads this index back with an Integer cast; a list of three gives tags 0, 1
            // and 2.
            item.setTag(i);
            item.setOnClickListener(listener);
            // Width -2 is WRAP_CONTENT and height -1 is MATCH_PARENT. The 32 px side padding above
            // is in raw pixels, not dp.
            strip.addView(item, new LinearLayout.LayoutParams(-2, -1));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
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
        this.lights = new ArrayList();
        this.lights.add(new OverlayFilter(this.activity));
        this.lights.add(new MultiTextureFilter(this.activity));
        this.lights.add(new FilmFilter(this.activity));
        // Filter 0 is applied at once, matching the strip's initial selection of 0.
        this.imageView.setFilter((GPUFilter) this.lights.get(0));
        this.strip = (LinearLayout) view.findViewById(R.id.gpu_tool_items);
        showItems(this.strip, this.lights, 0, this);
        return view;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.gpu_tool_back) {
            this.activity.onBackPressed();
        } else if (v.getId() == R.id.gpu_tool_save) {
            ThreadUtils.runOnWorker(new GlCaptureRunnable(this));
        } else {
            // Any other click is a strip label; tag 2, for example, selects FilmFilter.
            int index = (Integer) v.getTag();
            this.imageView.setFilter((GPUFilter) this.lights.get(index));
            showItems(this.strip, this.lights, index, this);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Keeps touches from the editor underneath.
        return true;
    }
}
