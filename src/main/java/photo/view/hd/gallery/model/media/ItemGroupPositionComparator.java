/*
 * compare matches GroupPositionComparator's exactly, so a list sorted with either ends in the same
 * order. Both arguments must be ImageGroupEntity, or the cast throws.
 */
package photo.view.hd.gallery.model.media;

import java.util.Comparator;

import photo.view.hd.gallery.entity.ImageGroupEntity;

/**
 * Orders groups the same way as GroupPositionComparator: ascending position, so dates keep
 * first-seen order. Sizes are not compared.
 */
final class ItemGroupPositionComparator implements Comparator
{
    final MediaRepository owner;

    ItemGroupPositionComparator(MediaRepository repository)
    {
        owner = repository;
    }

    @Override
    public final int compare(Object obj1, Object obj2)
    {
        ImageGroupEntity group1 = (ImageGroupEntity) obj1;
        ImageGroupEntity group2 = (ImageGroupEntity) obj2;

        // Direct comparisons return -1, 0 or 1, which avoids the overflow that subtracting
        // positions could cause.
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
