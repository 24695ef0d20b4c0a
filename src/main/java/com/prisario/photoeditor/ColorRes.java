/*
 * Names colour resources of the photo editor so other code refers to them through one class. R
 * resolves to this package's generated class without an import.
 */
package com.prisario.photoeditor;

/**
 * Colours of the photo editor, as R.color aliases.
 */
public final class ColorRes {
    public static final int bubbleText = R.color.bubbleText;
    public static final int image_background = R.color.image_background;
    public static final int color_selected = R.color.color_selected;
    public static final int spinner_color = R.color.spinner_color;
    public static final int selectedText = R.color.selectedText;
}
