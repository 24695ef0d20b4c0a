/*
 * Same newest-first ordering by dateTakenMillis as DateDescComparator, used by groupItemsByDate;
 * equal times return 0.
 */
package photo.view.hd.gallery.model.media;

import java.util.Comparator;

import photo.view.hd.gallery.entity.MediaItem;

final class ItemDateComparator implements Comparator
{
    final MediaRepository owner;

    ItemDateComparator(MediaRepository repository)
    {
        owner = repository;
    }

    @Override
    public final int compare(Object obj1, Object obj2)
    {
        MediaItem item1 = (MediaItem) obj1;
        MediaItem item2 = (MediaItem) obj2;

        if (item1.dateTakenMillis > item2.dateTakenMillis)
        {
            return -1;
        }
        if (item1.dateTakenMillis < item2.dateTakenMillis)
        {
            return 1;
        }
        return 0;
    }
}
