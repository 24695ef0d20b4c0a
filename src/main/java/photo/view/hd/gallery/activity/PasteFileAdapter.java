/*
 * Lists the activity's entries as rows with a name and a thumbnail. The list is read live on every
 * call, so the activity must call notifyDataSetChanged after changing it. Folders get a fixed icon
 * and files are loaded through Glide from their path. A PasteViewHolder kept in each row's tag
 * avoids repeated view lookups when rows are recycled.
 */
package photo.view.hd.gallery.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import photo.view.hd.gallery.R;

final class PasteFileAdapter extends BaseAdapter {
    final PasteActivity activity;
    private LayoutInflater inflater;

    @Override
    public final Object getItem(int position) {
        return fileAt(position);
    }

    PasteFileAdapter(PasteActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public final int getCount() {
        // The count comes from the activity's list on each call, so it follows that list directly.
        return this.activity.entries.size();
    }

    private File fileAt(int position) {
        // The raw list is cast to File here; a non-File entry would throw ClassCastException.
        return (File) this.activity.entries.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PasteViewHolder holder;
        // A new row is inflated only when none is recycled, and the holder is stored as the row's
        // tag for reuse.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.activity_paste_item, parent, false);
            holder = new PasteViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.paste_item_title);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.pre_img);
            convertView.setTag(holder);
        } else {
            holder = (PasteViewHolder) convertView.getTag();
        }
        holder.title.setText(fileAt(position).getName());
        if (!((File) this.activity.entries.get(position)).isDirectory()) {
            // Files load at a 400x400 center crop through the application context, so the request
            // is not bound to the activity's lifecycle.
            Glide.with(this.activity.getApplicationContext()).load(((File) this.activity.entries.get(position)).getPath()).apply(new RequestOptions().override(400, 400).centerCrop()).into(holder.thumbnail);
        } else {
            // Folders get a fixed icon, which replaces any thumbnail left in a recycled row.
            holder.thumbnail.setImageResource(R.drawable.folder);
        }
        return convertView;
    }

    @Override
    public final long getItemId(int position) {
        // IDs are plain positions, so they change when entries are added or removed.
        return position;
    }
}
