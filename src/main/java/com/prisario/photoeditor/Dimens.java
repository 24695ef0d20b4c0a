/*
 * Names a few tool sizes. filterItemSpacing is the same resource as DimenRes.filter_item_spacing
 * under another name.
 */
package com.prisario.photoeditor;

/**
 * Sizes of the photo editor tools, as R.dimen aliases.
 */
public final class Dimens {
    public static final int adjustTabWidth = R.dimen.adjustTabWidth;
    public static final int bar_height = R.dimen.bar_height;
    public static final int filterItemSpacing = R.dimen.filter_item_spacing;
    public static final int sticker_item_spacing = R.dimen.sticker_item_spacing;
}
