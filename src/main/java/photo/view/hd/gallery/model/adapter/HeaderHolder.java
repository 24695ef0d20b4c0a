package photo.view.hd.gallery.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Basic View Holder used by {@link HeaderGridAdapter}
 */
public class HeaderHolder extends RecyclerView.ViewHolder {
  /**
   * Serves both the header view and item holders such as AlbumHolder.
   */
  public HeaderHolder(View itemView) {
    super(itemView);
  }
}
