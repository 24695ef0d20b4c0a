/*
 * When the hide animation ends, empties the preview adapter and detaches the pager from its
 * container, so PreviewPanel.show can add it again later.
 */
package com.prisario.photoeditor.puzzle.select;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class PreviewHideListener extends AnimationListenerAdapter {
    final ViewGroup group;
    final PreviewPanel panel;

    PreviewHideListener(PreviewPanel panel, ViewGroup viewGroup) {
        this.panel = panel;
        this.group = viewGroup;
    }

    public final void onAnimationEnd(Animation animation) {
        this.panel.adapter.clear();
        this.group.removeView(this.panel.pager);
    }
}
