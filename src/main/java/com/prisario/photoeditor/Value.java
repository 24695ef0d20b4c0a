/*
 * Holds the drawable id of the play overlay used by the video cutter.
 */
package com.prisario.photoeditor;

/**
 * Drawables of the video cutter, as R.drawable aliases.
 */
public final class Value {
    public static final int playOverlay = R.drawable.play_overlay;
}
