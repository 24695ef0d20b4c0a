/*
 * An untyped test callback: elements arrive as Object and implementations cast them.
 */
package com.lb.library;

/**
 * A test on one element, for CollectionUtils.removeIf.
 */
public interface Predicate {
    boolean test(Object object);
}
