/*
 * Orders MediaItems newest first by dateTakenMillis: 2000 sorts before 1000 (returns -1), and
 * equal times return 0, so the stable Collections.sort keeps their input order.
 */
package photo.view.hd.gallery.model.media;

import java.util.Comparator;

import photo.view.hd.gallery.entity.MediaItem;

final class DateDescComparator implements Comparator
{
    final MediaRepository owner;

    DateDescComparator(MediaRepository repository)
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
