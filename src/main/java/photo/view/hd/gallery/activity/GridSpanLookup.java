/*
 * Makes header rows in the photo grid span the full row width, while every other position takes a
 * single column.
 */
package photo.view.hd.gallery.activity;

import android.support.v7.widget.GridLayoutManager;

final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final SelectActivity activity;
    final GridLayoutManager layoutManager;

    GridSpanLookup(SelectActivity activity, GridLayoutManager manager) {
        this.activity = activity;
        this.layoutManager = manager;
    }

    @Override
    public final int getSpanSize(int position) {
        if (this.activity.photoAdapter.isHeader(position)) {
            // Reads the span count at call time, so a later change of column count still gives
            // headers the full width.
            return this.layoutManager.getSpanCount();
        }
        return 1;
    }
}
