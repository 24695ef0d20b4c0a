/*
 * Declares a final class with no fields or methods, so it holds nothing.
 */
package com.lb.library;

public final class EmptyHolder {
}
