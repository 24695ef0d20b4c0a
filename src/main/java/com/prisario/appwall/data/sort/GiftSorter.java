/*
 * Sorts the given list in place, then numbers each gift's index from 0 by its new position, so the
 * order GiftStore stores as idx matches the sorted list.
 */
package com.prisario.appwall.data.sort;

import com.prisario.appwall.GiftEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders gifts by priority, highest first (equal ones keep their order), and numbers their index
 * in that order.
 */
public final class GiftSorter implements Comparator<GiftEntity> {

    public List<GiftEntity> sort(List<GiftEntity> gifts) {
        // Stable sort: gifts of equal priority keep their input order. The list must be
        // modifiable.
        Collections.sort(gifts, this);
        for (int i = 0; i < gifts.size(); i++) {
            gifts.get(i).setIndex(i);
        }
        return gifts;
    }

    @Override
    public int compare(GiftEntity a, GiftEntity b) {
        // Positive when b ranks higher, which puts b first. Priorities a 3 and b 7 give 4, so the
        // 7 leads.
        return b.getPriority() - a.getPriority();
    }
}
