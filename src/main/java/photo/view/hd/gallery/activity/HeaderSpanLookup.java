/*
 * Lets album-grid headers fill a whole row while other items take one cell. The span count is read
 * from the activity's albumLayoutManager on each call.
 */
package photo.view.hd.gallery.activity;

import android.support.v7.widget.GridLayoutManager;

final class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final SelectActivity activity;

    HeaderSpanLookup(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        if (this.activity.albumAdapter.isHeader(position)) {
            return this.activity.albumLayoutManager.getSpanCount();
        }
        return 1;
    }
}
