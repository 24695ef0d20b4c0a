/*
 * Turns a list into text for logs or display.
 */
package com.lb.library;

import java.util.List;

/**
 * Lists as text.
 */
public final class ListUtil {

    public static String toString(List list) {
        // A null list becomes "null"; otherwise the list's own toString is used.
        return String.valueOf(list);
    }
}
