/*
 * Both arguments are cast to ImageGroupEntity, so any other type throws ClassCastException. Equal
 * positions give 0, which leaves their order to the sort.
 */
package photo.view.hd.gallery.model.media;

import java.util.Comparator;

import photo.view.hd.gallery.entity.ImageGroupEntity;

/**
 * Orders groups by ascending position, which is the index of their date in first-seen order. Group
 * sizes play no part.
 */
final class GroupPositionComparator implements Comparator
{
    final MediaRepository owner;

    GroupPositionComparator(MediaRepository repository)
    {
        owner = repository;
    }

    @Override
    public final int compare(Object obj1, Object obj2)
    {
        ImageGroupEntity group1 = (ImageGroupEntity) obj1;
        ImageGroupEntity group2 = (ImageGroupEntity) obj2;

        // Two comparisons in place of a subtraction give -1, 0 or 1 and cannot overflow, however
        // far apart the positions are.
        if (group1.getPosition() < group2.getPosition())
        {
            return -1;
        }
        if (group1.getPosition() > group2.getPosition())
        {
            return 1;
        }
        return 0;
    }
}
