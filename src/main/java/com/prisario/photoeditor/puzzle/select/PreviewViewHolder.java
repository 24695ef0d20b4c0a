/*
 * One preview page: loads the full image into a zoomable view and shows a check mark when the path
 * is already selected. Tapping the photo or the back button closes the preview. Tapping the mark
 * adds the path to the selection unless the list is full, then closes the preview.
 */
package com.prisario.photoeditor.puzzle.select;

import android.view.View;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.puzzle.PuzzleHelper;
import com.prisario.photoeditor.puzzle.image.StickerImageLoader;
import com.prisario.photoeditor.view.pager.PagerViewHolder;
import com.prisario.photoeditor.view.photoview.PhotoView;
import com.lb.library.ToastUtils;

final class PreviewViewHolder extends PagerViewHolder implements View.OnClickListener {
    final PreviewPanel panel;
    private PhotoView photoView;
    private View selectedMark;
    String path;

    public PreviewViewHolder(PreviewPanel panel, View view) {
        super(view);
        this.panel = panel;
        photoView = (PhotoView) view.findViewById(IdRes.preview_photo);
        selectedMark = view.findViewById(IdRes.preview_check);
        view.findViewById(IdRes.preview_back).setOnClickListener(this);
        photoView.resetZoom();
        photoView.setOnClickListener(this);
        selectedMark.setOnClickListener(this);
    }

    public final void bind(String path, boolean selected) {
        // Clears the old drawable so a reused page does not show the previous image while the new
        // one loads.
        photoView.setImageDrawable(null);
        photoView.setTag(null);
        this.path = path;
        selectedMark.setSelected(selected);
        StickerImageLoader.loadObject(photoView, path);
    }

    public final void onClick(View v) {
        if (v == photoView || v.getId() == IdRes.preview_back) {
            panel.hide();
            return;
        }
        // Any other click comes from the check mark, the only other view given this listener.
        if (panel.activity.getSelectPanel().getImageList().isFull()) {
            ToastUtils.show(panel.activity, StringRes.select_limit);
            return;
        }
        PuzzleHelper.reset();
        selectedMark.setSelected(true);
        panel.activity.getSelectPanel().addImagePath(path);
        panel.hide();
    }
}
