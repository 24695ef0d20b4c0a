/*
 * Holds the string id for the default entry's name in the filter list.
 */
package com.prisario.photoeditor;

/**
 * Strings of the photo editor filter list, as R.string aliases.
 */
public final class Strings {
    public static final int defaultFilterName = R.string.filter_default_name;
}
