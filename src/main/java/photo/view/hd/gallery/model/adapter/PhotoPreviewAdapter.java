/*
 * Pager adapter that shows one media item per page from the photos list. ViewHolderPagerAdapter
 * creates a PhotoPreviewHolder for each page, sets its position and calls bindHolder, which loads
 * the item at that position. isHolderChanged lets a data change keep pages whose item is
 * unchanged, and reloadImageAt re-decodes the live page at a given position.
 */
package photo.view.hd.gallery.model.adapter;

import android.view.View;

import java.util.List;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.MediaItem;

/**
 * Pager adapter that shows one photo per page.
 */
public final class PhotoPreviewAdapter extends ViewHolderPagerAdapter {
  private BaseActivity activity;
  private List photos;

  public PhotoPreviewAdapter(BaseActivity activity, List photos) {
    this.activity = activity;
    this.photos = photos;
  }

  @Override public int getCount() {
    return photos.size();
  }

  public final void reloadImageAt(int position) {
    // Only live holders are searched, so a position with no instantiated page does nothing. The
    // cast holds because createHolder only produces PhotoPreviewHolder.
    for (PhotoPreviewHolder holder : (List<PhotoPreviewHolder>) getHolders()) {
      // Image views that are not ready are skipped.
      if (holder.getPosition() == position && holder.imageView.isReady())
        holder.imageView.reload();
    }
  }

  @Override public final PageHolder createHolder() {
    View view = activity.getLayoutInflater().inflate(R.layout.item_photo_preview, null);
    return new PhotoPreviewHolder(this, activity, view);
  }

  @Override public final void bindHolder(PageHolder holder) {
    PhotoPreviewHolder photoPreviewHolder = (PhotoPreviewHolder) holder;
    MediaItem photo = (MediaItem) photos.get(photoPreviewHolder.getPosition());
    photoPreviewHolder.bind(photo);
  }

  @Override public final boolean isHolderChanged(PageHolder holder) {
    PhotoPreviewHolder photoPreviewHolder = (PhotoPreviewHolder) holder;
    MediaItem photo = (MediaItem) photos.get(photoPreviewHolder.getPosition());
    // Compares by equals. A mismatch makes getItemPosition return POSITION_NONE, so the pager
    // rebuilds that page.
    return !photo.equals(photoPreviewHolder.photo);
  }
}
