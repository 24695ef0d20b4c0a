package photo.view.hd.gallery.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.entity.ImageGroupEntity;

/**
 * The {@link RecyclerView.ViewHolder} used by {@link ImageGridAdapter} for the
 * header views.
 */
final class ImageHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final ImageGridAdapter adapter;
    ImageGroupEntity group;
    TextView titleView;
    ImageView checkBox;
    /**
     * Section index, not an adapter position.
     */
    int position;

    ImageHeaderHolder(ImageGridAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.item_header_title);
        checkBox = (ImageView) itemView.findViewById(R.id.item_header_checked);
        // Show the check box in default
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setOnClickListener(this);
    }

    // Check the header box when all photos of the group are selected
    final void updateCheckState() {
        // Reads group, so a full bind must have set it before this runs.
        boolean selected = adapter.selection.containsAllSelected(group.getImageEntityList());
        checkBox.setSelected(selected);
    }

    @Override
    public final void onClick(View view) {
        // reverse selected status
        boolean selected = !view.isSelected();
        // The whole group is updated first, then every row redraws so item boxes follow the
        // header.
        adapter.selection.setAllSelected(group.getImageEntityList(), selected);
        view.setSelected(selected);
        // Refresh all items
        adapter.refreshSelection();
    }
}
