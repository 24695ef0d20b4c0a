/*
 * PagerAdapter built on holders. instantiateItem creates a holder, sets its position, binds it,
 * adds its view and records it in holders; destroyItem removes both. The page object is the holder
 * itself, so isViewFromObject compares against holder.view. Holders are never reused: every new
 * page gets a freshly created one.
 */
package photo.view.hd.gallery.model.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Pure Adapter, view holder pattern just like {@link android.support.v7.widget.RecyclerView.Adapter}
 */
public abstract class ViewHolderPagerAdapter extends PagerAdapter {
  private final List holders = new LinkedList<>();

  @Override public final boolean isViewFromObject(View view, Object object) {
    return view == ((PageHolder) object).view;
  }

  public abstract PageHolder createHolder();

  public abstract void bindHolder(PageHolder holder);

  @Override public final int getItemPosition(Object object) {
    // For example, with a count of 5 a holder at position 7 gets POSITION_NONE, as does any holder
    // when the count is 0.
    if (getCount() != 0) {
      PageHolder holder = (PageHolder) object;
      if (holder.getPosition() < getCount()) {
        return isHolderChanged(holder) ? POSITION_NONE : POSITION_UNCHANGED;
      }
    }
    return POSITION_NONE;
  }

  public abstract boolean isHolderChanged(PageHolder holder);

  @Override public final Object instantiateItem(ViewGroup container, int position) {
    PageHolder holder = createHolder();
    // The position must be set before bindHolder, because subclasses read it to pick their data.
    holder.setPosition(position);
    bindHolder(holder);
    container.addView(holder.view);
    holders.add(holder);
    return holder;
  }

  @Override public final void destroyItem(ViewGroup container, int position, Object object) {
    PageHolder holder = (PageHolder) object;
    container.removeView(holder.view);
    // PageHolder does not override equals, so this removes this exact holder.
    holders.remove(holder);
  }

  // Get the holders
  public final List getHolders() {
    // Returns the live list, so it reflects pages as they are instantiated and destroyed.
    return holders;
  }
}
