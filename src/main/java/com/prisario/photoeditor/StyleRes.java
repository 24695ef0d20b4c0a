/*
 * Holds the style id that the collage screens use for popup animation.
 */
package com.prisario.photoeditor;

/**
 * Styles of the collage screens, as R.style aliases.
 */
public final class StyleRes {
    public static final int popup_animation = R.style.popup_animation;
}
