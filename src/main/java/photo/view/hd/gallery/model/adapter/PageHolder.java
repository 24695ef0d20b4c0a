package photo.view.hd.gallery.model.adapter;

import android.view.View;

/**
 * Holder for {@link ViewHolderPagerAdapter}
 */
public class PageHolder {
  // position corresponding to the data
  private int position;
  // the view item
  public View view;

  /**
   * Position stays 0 until setPosition is called.
   */
  public PageHolder(View view) {
    this.view = view;
  }

  public final int getPosition() {
    return position;
  }

  public final void setPosition(int position) {
    this.position = position;
  }
}
