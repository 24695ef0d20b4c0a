/*
 * One grid cell that shows a thumbnail for a path and, outside pick mode, a preview button. A tap
 * on the cell does one of three things: in pick mode it returns the path as the activity result;
 * if the selection list reports full it shows a toast; otherwise it resets PuzzleHelper and adds
 * the path to the select panel.
 */
package com.prisario.photoeditor.puzzle.select;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.puzzle.PuzzleHelper;
import com.prisario.photoeditor.puzzle.image.StickerImageLoader;
import com.lb.library.ToastUtils;

import java.io.File;

final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView thumbnail;
    final ImageGridPanel panel;
    private ImageView previewButton;
    private String path;

    ImageViewHolder(ImageGridPanel panel, View view) {
        super(view);
        this.panel = panel;
        thumbnail = (ImageView) view.findViewById(IdRes.image_thumb);
        previewButton = (ImageView) view.findViewById(IdRes.image_preview);
        view.setOnClickListener(this);
        if (panel.pickImage) {
            previewButton.setVisibility(View.GONE);
        } else {
            previewButton.setOnClickListener(this);
        }
    }

    final void bindPath(String path) {
        this.path = path;
        StickerImageLoader.loadImageRaw(thumbnail, path);
    }

    public final void onClick(View v) {
        if (v == previewButton) {
            // Passes the adapter's whole list and this cell's current position, so the pager opens
            // on this image and can page through the rest.
            panel.activity.showPreview(panel.adapter.images, getAdapterPosition());
            return;
        }
        // In pick mode the preview button is gone, so every tap on the cell arrives here.
        if (panel.pickImage) {
            PuzzleSelectActivity activity = panel.activity;
            Intent intent = new Intent();
            intent.setData(Uri.fromFile(new File(path)));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (panel.selectPanel.getImageList().isFull()) {
            ToastUtils.show(panel.activity, StringRes.select_limit);
        } else {
            PuzzleHelper.reset();
            panel.selectPanel.addImagePath(path);
        }
    }
}
