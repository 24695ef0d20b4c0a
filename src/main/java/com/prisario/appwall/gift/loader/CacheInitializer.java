/*
 * Declares an empty final class that has no fields or methods.
 */
package com.prisario.appwall.gift.loader;

public final class CacheInitializer {
}
