/*
 * Shows a full-screen pager over a container. show fills the adapter, jumps to the index and, if
 * the pager is not attached, adds it and plays the enter animation, whose listener hides the
 * container's other children when it ends. hide makes those children visible again and plays the
 * exit animation, whose listener clears the adapter and removes the pager. Whether the pager has a
 * parent is what marks the preview as shown or hidden.
 */
package com.prisario.photoeditor.puzzle.select;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.prisario.photoeditor.AttrIds;
import com.prisario.photoeditor.LayoutRes;
import com.lb.library.DensityUtils;

import java.util.List;

public final class PreviewPanel {
    PreviewAdapter adapter;
    ViewPager pager;
    PuzzleSelectActivity activity;

    public PreviewPanel(PuzzleSelectActivity activity) {
        this.activity = activity;
        pager = (ViewPager) activity.getLayoutInflater().inflate(LayoutRes.layout_preview_pager, null);
        pager.setPageMargin(DensityUtils.dp2px(activity, 12.0F));
        adapter = new PreviewAdapter(this, activity.getLayoutInflater());
        pager.setAdapter(adapter);
    }

    public final void show(ViewGroup container, List images, int index) {
        adapter.setImages(images);
        pager.setCurrentItem(index, false);
        // Already attached means already showing, so only the list and page change, with no second
        // animation.
        if (pager.getParent() == null) {
            container.addView(pager);
            Animation showAnim = AnimationUtils.loadAnimation(activity, AttrIds.preview_in);
            showAnim.setAnimationListener(new PreviewShowListener(this, container));
            pager.startAnimation(showAnim);
        }
    }

    public final boolean hide() {
        if (pager.getParent() == null) {
            return false;
        }
        Animation animation = pager.getAnimation();
        // If an enter or exit animation is still running, nothing new starts, yet true is still
        // returned, so the caller treats the back press as handled.
        if (animation == null || !animation.hasStarted() || animation.hasEnded()) {
            ViewGroup container = (ViewGroup) pager.getParent();
            setChildrenVisible(container, true);
            Animation hideAnim = AnimationUtils.loadAnimation(activity, AttrIds.preview_out);
            hideAnim.setAnimationListener(new PreviewHideListener(this, container));
            pager.startAnimation(hideAnim);
            return true;
        }
        return true;
    }

    final void setChildrenVisible(ViewGroup parent, boolean visible) {
        if (parent == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childAt = parent.getChildAt(i);
            if (childAt != pager) {
                childAt.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
