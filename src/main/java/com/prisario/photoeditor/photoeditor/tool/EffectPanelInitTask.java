/*
 * Posted by EffectPanelFragment, this runs on the UI thread: it records the preview's existing
 * filter, then installs a group built from the fragment's items.
 */
package com.prisario.photoeditor.photoeditor.tool;

import com.prisario.photoeditor.filter.base.GPUFilterGroup;

final class EffectPanelInitTask implements Runnable {
    final EffectPanelFragment effectPanelFragment;

    EffectPanelInitTask(EffectPanelFragment effectPanelFragment) {
        this.effectPanelFragment = effectPanelFragment;
    }

    @Override
    public final void run() {
        // The current filter must be read before setFilter. Otherwise compareFilter would hold the
        // new filter.
        this.effectPanelFragment.compareFilter = this.effectPanelFragment.imageView.getFilter();
        // The new filter is built from the fragment's items.
        this.effectPanelFragment.filterGroup = new GPUFilterGroup(this.effectPanelFragment.items);
        // The fragment's onTouch swaps the preview between these two fields.
        this.effectPanelFragment.imageView.setFilter(this.effectPanelFragment.filterGroup);
    }
}
