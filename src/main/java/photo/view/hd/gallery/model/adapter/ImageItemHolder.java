/*
 * Holder for one photo or video cell in the sectioned grid. bind stores the item and its index in
 * the section, loads the thumbnail, shows a time mark for non-image items and syncs the check box.
 * Tapping the check box toggles selection and refreshes that section's header. Tapping anywhere
 * else opens the preview on the flattened list of all photos.
 */
package photo.view.hd.gallery.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.PhotoPreviewActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.tool.DateFormatter;
import photo.view.hd.gallery.view.loader.ImageLoader;

/**
 * The View holder for Image.
 */
final class ImageItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final ImageGridAdapter adapter;
    ImageView imageView;
    ImageView checkBox;
    MediaItem photo;
    LinearLayout markView;
    TextView markTimeView;
    /**
     * Index within the section, set by bind; onClick uses it to find the section header.
     */
    private int index;

    ImageItemHolder(ImageGridAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        imageView = (ImageView) view.findViewById(R.id.item_image_view);
        checkBox = (ImageView) view.findViewById(R.id.item_image_select);
        // Show the check box in default
        checkBox.setVisibility(View.VISIBLE);
        markView = (LinearLayout) view.findViewById(R.id.item_image_mark_view);
        markTimeView = (TextView) view.findViewById(R.id.item_image_mark_time);
        checkBox.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    final void updateCheckState() {
        // This relies on bind having set photo first; the payload path in ImageGridAdapter calls
        // it on a holder that is already bound.
        boolean selected = adapter.selection.isSelected(photo);
        checkBox.setSelected(selected);
    }

    final void bind(MediaItem photo, int index) {
        this.photo = photo;
        this.index = index;
        // Show Image
        ImageLoader.loadImage(adapter.activity, photo, imageView);
        // Show the time mark for videos
        if (!photo.isImage()) {
            // Non-image items show their dateAdded value, formatted by DateFormatter, in the mark
            // overlay.
            markTimeView.setText(DateFormatter.formatTime(photo.dateAdded));
            markView.setVisibility(View.VISIBLE);
        } else {
            markView.setVisibility(View.GONE);
        }
        updateCheckState();
    }

    @Override
    public final void onClick(View view) {
        if (view == checkBox) {
            boolean selected = !view.isSelected();
            adapter.selection.setSelected(photo, selected);
            view.setSelected(selected);
            // Refresh the header of this section
            int position = getAdapterPosition() - index - 1;
            // With the "check" payload, bindHeaderHolder only re-checks whether every photo in the
            // group is selected.
            adapter.notifyItemChanged(position, "check");
        } else {
            // Open the photo now
            List list = adapter.getAllPhotos();
            // indexOf finds the tapped item in the flattened list, so the preview opens on the
            // same photo.
            PhotoPreviewActivity.start(adapter.activity, list, adapter.selection, list.indexOf(photo));
        }
    }
}
