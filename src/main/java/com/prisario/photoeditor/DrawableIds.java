package com.prisario.photoeditor;

/**
 * Holds one fixed integer resource identifier and the seekBarColors array resource.
 */
public final class DrawableIds {
    public static final int id = 2130837505;

    public static final int seekBarColors = R.array.seekBarColors;
}
