/*
 * Caches a row's title and thumbnail views in the row tag, so PasteFileAdapter looks them up only
 * once.
 */
package photo.view.hd.gallery.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class PasteViewHolder {
    public TextView title;
    public ImageView thumbnail;

    PasteViewHolder() {
    }
}
