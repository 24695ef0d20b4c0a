/*
 * Keeps the layout ids of the brush, sticker, adjust and list item views apart from LayoutRes,
 * each constant an alias of one R.layout value.
 */
package com.prisario.photoeditor;

/**
 * Layouts of the photo editor tools (brush, sticker, adjust, filter list), as R.layout aliases.
 */
public final class Layouts {
    public static final int colorItem = R.layout.color_item;
    public static final int filterItem = R.layout.filter_item;
    public static final int fragmentAdjust = R.layout.fragment_adjust;
    /**
     * fragmentFilter aliases fragment_emotion, not fragment_filter.
     */
    public static final int fragmentFilter = R.layout.fragment_emotion;
    public static final int fragment_brush = R.layout.fragment_brush;
    public static final int fragment_sticker = R.layout.fragment_sticker;
    public static final int item_sticker = R.layout.item_sticker;
    public static final int textStyleItem = R.layout.text_style_item;
}
