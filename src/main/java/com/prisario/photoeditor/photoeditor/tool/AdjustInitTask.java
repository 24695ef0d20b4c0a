/*
 * Posted through the image view by AdjustFragment. It saves the view's current filter as
 * originalFilter for the compare button, then applies a GPUFilterGroup built from the six adjust
 * items.
 */
package com.prisario.photoeditor.photoeditor.tool;

import com.prisario.photoeditor.filter.base.GPUFilterGroup;

final class AdjustInitTask implements Runnable {

    final AdjustFragment owner;

    AdjustInitTask(AdjustFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.originalFilter = this.owner.imageView.getFilter();
        this.owner.filterGroup = new GPUFilterGroup(this.owner.items);
        this.owner.imageView.setFilter(this.owner.filterGroup);
    }
}
