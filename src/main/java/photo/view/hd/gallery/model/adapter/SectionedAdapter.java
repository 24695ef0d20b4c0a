package photo.view.hd.gallery.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

/**
 * Sectioned Adapter, section headers use view type 1 and items use view type 2.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter {
  // Cache of position -> {section, index in section}; key -10 holds the total count in its first cell
  private final SparseArray cache = new SparseArray();

  // Must override 6 methods : createHeaderHolder, bindHeaderHolder, getSectionCount, createItemHolder, bindItemHolder, getItemCountInSection

  @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
    // Type 1 is a header, and any other type gets an item holder.
    return itemViewType == 1 ? createHeaderHolder(parent) : createItemHolder(parent);
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // A header gets {section, -1}, so only the section is passed on.
    int[] section = locateItem(position);
    if (holder.getItemViewType() == 1)
      bindHeaderHolder(holder, section[0], null);
    else
      bindItemHolder(holder, section[0], section[1], null);
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
    int[] section = locateItem(position);
    if (holder.getItemViewType() == 1)
      bindHeaderHolder(holder, section[0], payloads);
    else
      bindItemHolder(holder, section[0], section[1], payloads);
  }

  /**
   * Create a view holder for paging section item.
   *
   * @param parent    A parent view that will contain the created view.
   * @return An new header holder.
   */
  public abstract RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent);

  /**
   * Bind a view holder to specified section.
   *
   * @param holder Existing View holder for paging section.
   */
  public abstract void bindHeaderHolder(RecyclerView.ViewHolder holder, int section, List payloads);

  /**
   * Get the sections of this adapter.
   *
   * @return the count of sections.
   */
  public abstract int getSectionCount();

  /**
   * Create a view holder for paging item.
   *
   * @param parent    A parent view that will contain the created view.
   * @return A new paging holder.
   */
  public abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent);

  /**
   * Bind a view holder to specified position.
   *
   * @param holder Existing View holder for paging input.
   */
  public abstract void bindItemHolder(RecyclerView.ViewHolder holder, int section, int position, List payloads);

  /**
   * Get the total items of a section.
   *
   * @param section The section to query.
   * @return the count of items in the section.
   */
  public abstract int getItemCountInSection(int section);

  /**
   * Total is one header per section plus all items, so sizes 4, 0, 2 give 9. It is computed once
   * and kept under key -10, which no non-negative position can use.
   */
  @Override public final int getItemCount() {
    int[] size = (int[]) cache.get(-10);
    if (size == null) {
      int sections = getSectionCount();
      int items = 0;
      for (int i = 0; i < sections; i++) {
        items += getItemCountInSection(i);
      }
      size = new int[2];
      size[0] = sections + items;
      cache.put(-10, size);
    }
    return size[0];
  }

  /**
   * A header is the only entry whose index in section is -1.
   */
  @Override public final int getItemViewType(int position) {
    int[] section = locateItem(position);
    return section[1] == -1 ? 1 : 2;
  }

  /**
   * Walks sections in order, and each section takes 1 + its item count positions. With section
   * sizes 4, 0, 2: position 0 gives {0, -1}, 3 gives {0, 2}, 5 gives {1, -1}, 6 gives {2, -1} and
   * 8 gives {2, 1}.
   */
  protected final int[] locateItem(int position) {
    int[] moved = (int[]) cache.get(position);
    if (moved == null) {
      moved = new int[2];
      int start = 0;
      int sections = getSectionCount();
      for (int i = 0; i < sections; i++) {
        if (position == start) {
          moved[0] = i;
          moved[1] = -1;
          break;
        } else {
          int items = getItemCountInSection(i);
          // position - start - 1 is the index past this header. An empty section never matches
          // here, since no index is below 0.
          if (position - start - 1 < items) {
            moved[0] = i;
            moved[1] = position - start - 1;
            break;
          }
          start += items + 1;
        }
      }
      // The result is cached per position, so the counts must not change without invalidateCache.
      // A position past the end matches no section and is cached as {0, 0}.
      cache.put(position, moved);
    }
    return moved;
  }

  /**
   * Clear the inner cache. Must call this method after model change.
   */
  public final void invalidateCache() {
    // Both the per-position entries and the total are dropped before notifyDataSetChanged(), so later lookups
    // recompute from the new model.
    cache.clear();
    notifyDataSetChanged();
  }

  /**
   * Get the item count of all sections (not including sections header)
   */
  public final int countAllItems() {
    // Unlike getItemCount(), this is not cached and leaves out the section headers.
    int sections = getSectionCount();
    int items = 0;
    for (int i = 0; i < sections; i++) {
      items += getItemCountInSection(i);
    }
    return items;
  }

  public final boolean isHeader(int position) {
    return getItemViewType(position) == 1;
  }
}
