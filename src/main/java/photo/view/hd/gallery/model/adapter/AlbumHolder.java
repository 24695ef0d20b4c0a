/*
 * View holder for one album cell. It caches the cover, title and count views, hides the check
 * mark, and on a tap passes the album at its current adapter position to the hosting activity.
 */
package photo.view.hd.gallery.model.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.SelectActivity;
import photo.view.hd.gallery.entity.GroupEntity;

/**
 * The view holder for an album
 */
final class AlbumHolder extends HeaderHolder implements View.OnClickListener {
    final AlbumAdapter adapter;
    ImageView coverView;
    ImageView checkView;
    TextView titleView;
    TextView countView;

    GroupEntity album;

    AlbumHolder(AlbumAdapter adapter, View rootView) {
        super(rootView);
        this.adapter = adapter;
        this.coverView = (ImageView) rootView.findViewById(R.id.album_item_image);
        this.checkView = (ImageView) rootView.findViewById(R.id.album_item_checked);
        // Hidden once at creation and never shown again, because album cells here are not
        // selectable.
        this.checkView.setVisibility(View.GONE);
        this.titleView = (TextView) rootView.findViewById(R.id.album_item_title);
        this.countView = (TextView) rootView.findViewById(R.id.album_item_extra);
        this.itemView.setOnClickListener(this);
    }

    /**
     * The album comes from adapter.albums at getAdapterPosition(), not from the album field set in
     * bindItem. The activity must be a SelectActivity, or the cast throws ClassCastException.
     */
    @Override
    public final void onClick(View v) {
        // cast the activity.
        ((SelectActivity) adapter.activity).selectAlbum((GroupEntity) adapter.albums.get(getAdapterPosition()));
    }
}
