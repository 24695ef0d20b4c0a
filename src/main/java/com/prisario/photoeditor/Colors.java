/*
 * Names the tool colours, including four numbered style item colours. imageBackground points at
 * the same resource as ColorRes.image_background under a different name.
 */
package com.prisario.photoeditor;

/**
 * Colours of the photo editor tools, as R.color aliases.
 */
public final class Colors {
    public static final int highlight = R.color.highlight;
    public static final int imageBackground = R.color.image_background;
    public static final int selected_tint = R.color.selected_tint;
    public static final int styleItemColor1 = R.color.styleItemColor1;
    public static final int styleItemColor2 = R.color.styleItemColor2;
    public static final int styleItemColor3 = R.color.styleItemColor3;
    public static final int styleItemColor4 = R.color.styleItemColor4;
}
