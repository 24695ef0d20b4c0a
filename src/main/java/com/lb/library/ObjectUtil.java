/*
 * Equality that tolerates null on either side.
 */
package com.lb.library;

/**
 * Null-safe equality.
 */
public final class ObjectUtil {

    public static boolean equals(Object a, Object b) {
        // Two nulls are equal, a null and a non-null are not, and otherwise a.equals(b) decides.
        return a == null ? b == null : a.equals(b);
    }
}
