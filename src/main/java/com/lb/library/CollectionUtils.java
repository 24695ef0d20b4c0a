/*
 * Static helpers for raw collections; removeIf walks the collection with an iterator and asks a
 * Predicate about each element.
 */
package com.lb.library;

import java.util.Collection;
import java.util.Iterator;

/**
 * Null-safe collection helpers.
 */
public final class CollectionUtils {

    public static int size(Collection collection) {
        // A null collection counts as size 0, so callers can skip their own null check.
        return collection == null ? 0 : collection.size();
    }

    /**
     * Removes each element the predicate accepts; true when one was removed.
     */
    public static boolean removeIf(Collection collection, Predicate predicate) {
        boolean removed = false;
        // Unlike size, this needs a non-null collection whose iterator supports remove.
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (predicate.test(it.next())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
