package com.prisario.photoeditor;

/**
 * Holds two resource identifiers as fixed integer constants for shared lookup.
 */
public final class StringIds {
    public static final int firstString = 2131624122;

    public static final int secondString = 2131624313;
}
