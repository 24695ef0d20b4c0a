/*
 * Points to the array resource that lists the brush colours.
 */
package com.prisario.photoeditor;

/**
 * Colour arrays of the photo editor, as R.array aliases.
 */
public final class ResArrays {
    public static final int brushColors = R.array.brushColors;
}
