package photo.view.hd.gallery.model.adapter;

import android.support.v4.view.t;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Simple PagerAdapter over a list of views and their titles.
 */
public final class ViewListPagerAdapter extends t {
  // Views array
  private List views;
  // Titles array
  private List titles;

  public ViewListPagerAdapter(List views, List titles) {
    this.views = views;
    this.titles = titles;
  }

  @Override public int a() {
    // A null view list gives zero pages.
    return views != null ? views.size() : 0;
  }

  /**
   * Page objects are the views themselves.
   */
  @Override public boolean a(View view, Object object) {
    return view == object;
  }

  @Override public CharSequence a(int position) {
    // Titles wrap by modulo, so 2 titles over 5 views give view 4 title 0. Null titles give empty
    // strings.
    return titles != null ? (String) titles.get(position % titles.size()) : "";
  }

  @Override public Object a(ViewGroup container, int position) {
    container.addView((View) views.get(position));
    return views.get(position);
  }

  @Override public void a(ViewGroup container, int position, Object object) {
    // Removes by position from the list and does not use the passed object.
    container.removeView((View) views.get(position));
  }

  @Override public int a(Object object) {
    // Always recreate pages on data change
    return -2;
  }
}
