package photo.view.hd.gallery.model.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.cp;

/**
 * Span size lookup that lets the header fill a whole row.
 */
final class HeaderSpanSizeLookup extends cp {
  final HeaderGridAdapter adapter;
  final GridLayoutManager layoutManager;
  HeaderSpanSizeLookup(HeaderGridAdapter adapter, GridLayoutManager layoutManager) {
    this.adapter = adapter;
    this.layoutManager = layoutManager;
  }

  @Override public final int a(int position) {
    // The header (type 0) takes c() spans from the layout manager, and every other position takes
    // one.
    return adapter.a(position) == 0 ? layoutManager.c() : 1;
  }
}
