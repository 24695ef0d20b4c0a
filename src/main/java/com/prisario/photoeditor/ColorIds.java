/*
 * Gives the two-way seek bar's progress colour a local name. R is this package's own generated
 * class, so no import is needed.
 */
package com.prisario.photoeditor;

/**
 * Colour of the two-way seek bar, as an R.color alias.
 */
public final class ColorIds {
    public static final int progressColor = R.color.progressColor;
}
