/*
 * Manages the strip of selected images: a SelectImageList holds the choices and SelectImageAdapter
 * shows them in a horizontal RecyclerView. Each mutating method changes the list first, then
 * notifies the adapter, then refreshes the counter, because the adapter reads the list live. The
 * done button opens PuzzleActivity with the chosen images, numbered by position, plus save
 * settings copied from this activity's own intent. The clear button empties the list.
 */
package com.prisario.photoeditor.puzzle.select;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisario.photoeditor.DimenRes;
import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.model.TouchAreaUtils;
import com.prisario.photoeditor.puzzle.decoration.DividerItemDecoration;
import com.prisario.photoeditor.puzzle.editor.PuzzleActivity;

import java.util.ArrayList;
import java.util.List;

public final class PuzzleSelectPanel implements View.OnClickListener {
    /**
     * Package-visible so SelectImageHolder can reach the adapter directly when a row's remove
     * button is tapped.
     */
    SelectImageAdapter adapter;
    SelectImageList imageList;

    private PuzzleSelectActivity activity;
    private View panel;
    private RecyclerView recyclerView;
    private TextView countText;
    private View doneButton;



    public PuzzleSelectPanel(PuzzleSelectActivity activity, View view) {
        this.activity = activity;
        // The same item spacing enlarges the done button's touch area on every side and sets the
        // gap between strip rows.
        int padding = activity.getResources().getDimensionPixelOffset(DimenRes.itemSpacing);
        this.imageList = new SelectImageList();
        this.recyclerView = (RecyclerView) view.findViewById(IdRes.selectedRecyclerView);
        this.panel = view.findViewById(IdRes.selectedPanel);
        this.countText = (TextView) view.findViewById(IdRes.selectedCountText);
        this.doneButton = view.findViewById(IdRes.selectDoneButton);
        this.doneButton.setOnClickListener(this);
        view.findViewById(IdRes.selectClearButton).setOnClickListener(this);
        TouchAreaUtils.expandTouchArea(this.doneButton, padding, padding, padding, padding);
        // The adapter takes its size from imageList, so the list must exist before the adapter is
        // built and before updateCount runs below.
        this.adapter = new SelectImageAdapter(this, activity.getLayoutInflater());
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(llm);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(0, padding, 0));
        this.recyclerView.setAdapter(this.adapter);
        this.updateCount();
    }

    public final void hide() {
        this.recyclerView.setVisibility(View.GONE);
        this.panel.setVisibility(View.GONE);
    }


    /**
     * With 0 images the button is unclickable at alpha 0.3; with 3 it is clickable at full
     * opacity.
     */
    final void updateCount() {
        int count = this.adapter.getItemCount();
        this.countText.setText(this.activity.getString(StringRes.selectedCount, count));
        this.doneButton.setClickable(count > 0);
        this.doneButton.setAlpha(count > 0 ? 1.0F : 0.3F);
    }

    public final SelectImageList getImageList() {
        return this.imageList;
    }

    @Override
    public final void onClick(View view) {
        // Any click other than the clear button is handled as the done button, and it does nothing
        // while the list is empty.
        if (view.getId() == IdRes.selectClearButton) {
            this.imageList.clear();
            this.adapter.notifyDataSetChanged();
            this.updateCount();
        } else if (this.imageList.size() > 0) {
            Intent intent = new Intent(this.activity, PuzzleActivity.class);
            // getImages returns the list's own backing ArrayList, so the index values set below
            // are stored on the selected entries themselves.
            ArrayList images = this.imageList.getImages();

            // Each image's index is set to its position before it is sent: 0 for the first, 2 for
            // the third.
            for (int i = 0; i < images.size(); ++i) {
                ((SelectImage) images.get(i)).index = i;
            }

            intent.putParcelableArrayListExtra("images", images);
            // Save directory and scale are forwarded from this activity's intent; the scale
            // defaults to 1.0 when that extra is absent.
            if (this.activity.getIntent() != null) {
                intent.putExtra("save_dir", this.activity.getIntent().getStringExtra("save_dir"));
                intent.putExtra("save_image_scale", this.activity.getIntent().getFloatExtra("save_image_scale", 1.0F));
            }

            this.recyclerView.getContext().startActivity(intent);
        }
    }

    public final void addImagePath(String path) {
        this.imageList.addPath(path);
        // addPath appends, so the new row is the last one: with 4 images after the add, position 3
        // is inserted and scrolled to.
        this.adapter.notifyItemInserted(this.adapter.getItemCount() - 1);
        ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPosition(this.adapter.getItemCount() - 1);
        this.updateCount();
    }

    public final void addImagePaths(List paths) {
        this.imageList.addPaths(paths);
        // The appended paths are the last paths.size() rows; an empty list inserts none.
        this.adapter.notifyItemRangeInserted(this.adapter.getItemCount() - paths.size(), paths.size());
        ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPosition(this.adapter.getItemCount() - 1);
        this.updateCount();
    }

    public final void removeImage(SelectImage image) {
        this.imageList.removeImage(image);
        // Removal by equality can drop several entries at any positions, so the whole data set is
        // refreshed rather than one row.
        this.adapter.notifyDataSetChanged();
        this.updateCount();
    }

    public final void updateImagePath(SelectImage image, String path) {
        this.imageList.updateImagePath(image, path);
        // Every entry equal to image may be rewritten, so all rows rebind to show the new path.
        this.adapter.notifyDataSetChanged();
        this.updateCount();
    }
}
