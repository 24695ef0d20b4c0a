/*
 * PagerAdapter over a fixed list of views, where each page object is the view itself. A null views
 * list gives zero pages, and a null titles list gives empty titles.
 */
package photo.view.hd.gallery.model.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Simple PagerAdapter over a list of views and their titles.
 */
public final class ViewListPagerAdapter extends PagerAdapter {
  // Views array
  private List views;
  // Titles array
  private List titles;

  public ViewListPagerAdapter(List views, List titles) {
    this.views = views;
    this.titles = titles;
  }

  @Override public int getCount() {
    return views != null ? views.size() : 0;
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override public CharSequence getPageTitle(int position) {
    // Titles wrap by modulo: with 3 titles, position 4 gets the title at index 1. A non-null but
    // empty titles list makes the modulo throw ArithmeticException.
    return titles != null ? (String) titles.get(position % titles.size()) : "";
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    container.addView((View) views.get(position));
    return views.get(position);
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    // The view is taken from views at the position instead of from object; instantiateItem
    // returned that same view.
    container.removeView((View) views.get(position));
  }

  @Override public int getItemPosition(Object object) {
    // Always recreate pages on data change
    return POSITION_NONE;
  }
}
