/*
 * Names dimension resources for bars, item lists, panels and popups of the photo editor and
 * collage screens. Each value is an R.dimen id, not a pixel size, so callers resolve it through
 * Resources.
 */
package com.prisario.photoeditor;

/**
 * Sizes of the photo editor and the collage screens, as R.dimen aliases.
 */
public final class DimenRes {
    public static final int bottom_bar_height = R.dimen.bottom_bar_height;
    /**
     * Separate spacing resources for the colour, filter and collage item lists.
     */
    public static final int color_item_spacing = R.dimen.color_item_spacing;
    public static final int crop_item_width = R.dimen.crop_item_width;
    public static final int filter_item_spacing = R.dimen.filter_item_spacing;
    public static final int filter_panel_height = R.dimen.filter_panel_height;
    public static final int collage_item_spacing = R.dimen.collage_item_spacing;
    public static final int itemSpacing = R.dimen.itemSpacing;
    public static final int popup_height = R.dimen.popup_height;
    public static final int title_bar_height = R.dimen.title_bar_height;
    public static final int toolbarHeight = R.dimen.toolbarHeight;
}
