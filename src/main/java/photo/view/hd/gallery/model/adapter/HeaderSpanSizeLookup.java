package photo.view.hd.gallery.model.adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * Span size lookup that lets the header fill a whole row.
 */
final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
  final HeaderGridAdapter adapter;
  final GridLayoutManager layoutManager;
  HeaderSpanSizeLookup(HeaderGridAdapter adapter, GridLayoutManager layoutManager) {
    this.adapter = adapter;
    this.layoutManager = layoutManager;
  }

  @Override public final int getSpanSize(int position) {
    // The header (type 0) takes getSpanCount() spans from the layout manager, and every other position takes
    // one.
    return adapter.getItemViewType(position) == 0 ? layoutManager.getSpanCount() : 1;
  }
}
