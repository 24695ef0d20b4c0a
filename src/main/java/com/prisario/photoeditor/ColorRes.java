package com.prisario.photoeditor;

/**
 * Colours of the photo editor (c: GPU preview background, i: loading spinner), as R.color aliases.
 */
public final class ColorRes {
    public static final int bubbleText = R.color.bubbleText;
    public static final int c = R.color.image_background;
    public static final int color_selected = R.color.color_selected;
    public static final int i = R.color.spinner_color;
    public static final int selectedText = R.color.selectedText;
}
