/*
 * Matches list entries equal to one given SelectImage using its equals method; SelectImageList
 * passes it to CollectionUtils.removeIf to drop those entries.
 */
package com.prisario.photoeditor.puzzle.select;

import com.lb.library.Predicate;

final class SameImagePredicate implements Predicate {
    final SelectImageList outer;
    final SelectImage image;

    SameImagePredicate(SelectImageList outer, SelectImage image) {
        this.outer = outer;
        this.image = image;
    }

    @Override
    public final boolean test(Object object) {
        SelectImage other = (SelectImage) object;
        return this.image.equals(other);
    }
}
