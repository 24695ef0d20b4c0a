/*
 * Backs a sectioned photo grid. Each ImageGroupEntity in groups becomes one header followed by its
 * items, and SectionedAdapter maps flat positions to a section and an index within it. setGroups
 * swaps the list and clears the position cache. Header and item holders share the SelectionManager
 * and post a "check" payload when selection changes; both bind methods treat that payload as a
 * request to refresh only the check state. getAllPhotos flattens the groups in display order for
 * the preview screen.
 */
package photo.view.hd.gallery.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.ImageGroupEntity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.model.media.SelectionManager;
import photo.view.hd.gallery.view.PageTitleProvider;

public final class ImageGridAdapter extends SectionedAdapter implements PageTitleProvider { // The sectioned photo grid RecyclerView Adapter
  // The photo groups, one per section
  private List groups = new ArrayList<>();
  // The activity
  BaseActivity activity;
  private LayoutInflater inflater;

  // The selection manager
  SelectionManager selection;

  public ImageGridAdapter(BaseActivity activity, SelectionManager selection) {
    this.activity = activity;
    this.inflater = activity.getLayoutInflater();
    this.selection = selection;
  }

  @Override public int getItemCountInSection(int section) {
    // Every element of groups must be an ImageGroupEntity; this count feeds the cached flat
    // positions.
    return ((ImageGroupEntity) groups.get(section)).getImageEntityList().size();
  }

  @Override public int getSectionCount() {
    return groups.size();
  }

  @Override public RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent) {
    // Passing the parent with attach set to false gives the view RecyclerView layout params
    // without attaching it.
    return new ImageHeaderHolder(this, inflater.inflate(R.layout.layout_image_item_header, parent,
        false));
  }

  @Override public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
    return new ImageItemHolder(this, inflater.inflate(R.layout.layout_image_item, parent, false));
  }

  @Override public void bindHeaderHolder(RecyclerView.ViewHolder holder, int section, List payloads) {
    ImageHeaderHolder hh = (ImageHeaderHolder) holder;
    // Any non-empty payload refreshes only the check box and reuses the group set by an earlier
    // full bind.
    if (payloads != null && !payloads.isEmpty()) {
      hh.updateCheckState();
      return;
    }
    ImageGroupEntity group = (ImageGroupEntity) groups.get(section);
    hh.group = group;
    // Holds the section index, not the adapter position.
    hh.position = section;
    hh.titleView.setText(group.getTitle());
    hh.updateCheckState();
  }

  @Override public void bindItemHolder(RecyclerView.ViewHolder holder, int section, int position, List payloads) {
    ImageItemHolder ih = (ImageItemHolder) holder;
    if (payloads != null && !payloads.isEmpty()) {
      ih.updateCheckState();
      return;
    }
    ImageGroupEntity group = (ImageGroupEntity) groups.get(section);
    // Here position is the index inside the section. bind stores it so the holder can later work
    // out its header's adapter position.
    MediaItem photo = (MediaItem) group.getImageEntityList().get(position);
    ih.bind(photo, position);
  }

  @Override public String getPageTitle(int position) {
    // locateItem always returns a two-element array; the second call is served from the cache.
    // With no groups it yields {0, 0}, the size check fails, and the title is "".
    if (locateItem(position).length > 0) {
      int section = locateItem(position)[0];
      if (section < groups.size()) {
        return ((ImageGroupEntity) groups.get(section)).getTitle();
      }
    }
    return "";
  }

  public final void setGroups(List groups) {
    // The list is stored by reference. invalidateCache must follow, because the cached counts and
    // section lookups were built from the old groups.
    this.groups = groups;
    invalidateCache();
  }

  /**
   * The "check" payload sends every bound header and item down the payload branch, so selection is
   * re-read without reloading any images.
   */
  public final void refreshSelection() {
    // Force refresh
    notifyItemRangeChanged(0, getItemCount(), "check");
  }

  /**
   * Get the photos of all groups.
   *
   * @return photos list.
   */
  public final List getAllPhotos() {
    // Presized with countAllItems, which leaves out the section headers.
    List list = new ArrayList<>(countAllItems());
    for (int i = 0; i < groups.size(); i++) {
      // Groups are appended in section order, so an item's index in this list matches its display
      // order.
      list.addAll(((ImageGroupEntity) groups.get(i)).getImageEntityList());
    }
    return list;
  }
}
