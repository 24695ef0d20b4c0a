/*
 * Feeds a header-capable RecyclerView with album entries. setAlbums stores the given list, takes a
 * fresh folder-summary list from MediaRepository, and asks for a full rebind. HeaderGridAdapter
 * gets the item count from getDataCount, builds cells through createItemHolder and fills them
 * through bindItem. AlbumHolder reads this adapter's albums, activity and layout flag directly, so
 * those fields are shared state between the two classes.
 */
package photo.view.hd.gallery.model.adapter;

import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.GroupEntity;
import photo.view.hd.gallery.model.media.MediaRepository;
import photo.view.hd.gallery.tool.AppSettings;
import photo.view.hd.gallery.view.loader.ImageLoader;

/**
 * The album RecyclerView Adapter
 */
public final class AlbumAdapter extends HeaderGridAdapter {
    private LayoutInflater inflater;
    private boolean useListLayout;
    private List repositoryAlbums;

    List albums;
    // The activity
    BaseActivity activity;

    public AlbumAdapter(BaseActivity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        AppSettings.getInstance();
        // The layout mode is read only here, so changing the setting later has no effect on an
        // existing adapter; a new adapter is needed.
        this.useListLayout = AppSettings.isListLayout();
    }

    public final void setAlbums(List albums) {
        this.albums = albums;
        // Refreshed on every setAlbums call, independent of the list passed in, so the two lists
        // can differ in content.
        this.repositoryAlbums = MediaRepository.getInstance().getFolderSummaries();
        notifyDataSetChanged();
    }

    public final List getRepositoryAlbums() {
        return repositoryAlbums;
    }

    @Override
    public final int getDataCount() {
        // Before the first setAlbums call albums is null, so the adapter reports zero data items
        // instead of failing.
        if (albums != null)
            return albums.size();
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final HeaderHolder createItemHolder() {
        View rootView;

        // Both layouts must contain every view id that AlbumHolder looks up, since the holder
        // never checks for a missing view.
        if (useListLayout)
            rootView = inflater.inflate(R.layout.layout_album_list_item, null);
        else
            rootView = inflater.inflate(R.layout.layout_album_grid_item, null);

        return new AlbumHolder(this, rootView);
    }

    @Override
    public final void bindItem(HeaderHolder holder, int position, List payloads) {
        // Header position
        if (holder.getItemViewType() == 0)
            return;
        AlbumHolder vh = (AlbumHolder) holder;
        // A non-empty payload skips the whole bind and leaves the cell showing what it already
        // had.
        if (payloads == null || payloads.isEmpty()) {
            // position is already the data index, because HeaderGridAdapter subtracts one when a
            // header is present.
            GroupEntity album = (GroupEntity) albums.get(position);
            ImageLoader.loadAlbumCover(vh.adapter.activity, album, vh.coverView);

            // The list layout shows the count, the grid layout shows it in brackets
            if (vh.adapter.useListLayout)
                vh.countView.setText(String.valueOf(album.getCount()));
            else
                vh.countView.setText(vh.adapter.activity.getString(R.string.brackets, album.getImages().size()));

            vh.titleView.setText(album.getBucketName());
            vh.album = album;
        }
    }
}
