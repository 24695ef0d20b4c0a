package photo.view.hd.gallery.model.adapter;

import android.support.v7.widget.eu;
import android.view.View;

/**
 * Basic View Holder used by {@link HeaderGridAdapter}
 */
public class HeaderHolder extends eu {
  /**
   * Serves both the header view and item holders such as AlbumHolder.
   */
  public HeaderHolder(View itemView) {
    super(itemView);
  }
}
