/*
 * Walks every wrapper's items once, adding up the count and tracking the smallest and largest date
 * in milliseconds. Both dates are formatted with TimeUtil using one fixed pattern. When there are
 * no items at all, the two date lines get an empty string.
 */
package photo.view.hd.gallery.model.media;

import android.content.Context;

import com.lb.library.TimeUtil;

import java.util.ArrayList;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.entity.MediaSetWrapper;

/**
 * Builds the four lines of the details dialog for a selection of albums or items: the number of
 * albums, the number of items, and the first and last date among the items.
 */
public final class DetailsBuilder {

    public static CharSequence[] build(Context context, ArrayList selection) {
        int count = 0;
        // Start values that any real date replaces. Example: dates 3000 and 1000 end as first 1000
        // and last 3000.
        long first = Long.MAX_VALUE;
        long last = 0;
        for (Object entry : selection) {
            MediaSetWrapper wrapper = (MediaSetWrapper) entry;
            // A wrapper without its own item list stands for its whole set.
            ArrayList items = wrapper.mediaItems != null ? wrapper.mediaItems : wrapper.mediaSet.getItems();
            // An item list that is not null but empty adds zero here and does not fall back to the
            // whole set.
            count += items.size();
            for (Object item : items) {
                long date = dateOf((MediaItem) item);
                first = Math.min(first, date);
                last = Math.max(last, date);
            }
        }
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // The album line counts wrappers, not distinct sets. The date lines are blank when count
        // is 0, because first and last would still hold their start values.
        return new CharSequence[]{
                context.getString(R.string.details_albums, selection.size()),
                context.getString(R.string.details_items, count),
                context.getString(R.string.details_from, count == 0 ? "" : TimeUtil.format(first, pattern)),
                context.getString(R.string.details_to, count == 0 ? "" : TimeUtil.format(last, pattern))};
    }

    /**
     * The date taken when it is valid, else dateModified in seconds, as MediaSet.addItem does.
     */
    private static long dateOf(MediaItem item) {
        return item.isDateTakenValid() ? item.dateTakenMillis : item.dateModified * 1000L;
    }
}
