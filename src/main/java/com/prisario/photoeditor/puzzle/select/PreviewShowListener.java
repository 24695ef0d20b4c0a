/*
 * Once the enter animation finishes, hides every other child of the container so only the preview
 * pager stays visible.
 */
package com.prisario.photoeditor.puzzle.select;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class PreviewShowListener extends AnimationListenerAdapter {
    final ViewGroup group;
    final PreviewPanel panel;

    PreviewShowListener(PreviewPanel panel, ViewGroup viewGroup) {
        this.panel = panel;
        this.group = viewGroup;
    }

    public final void onAnimationEnd(Animation initAnim) {
        panel.setChildrenVisible(this.group, false);
    }
}
