/*
 * Gathers the drawable ids that the editor's tool screens refer to, each constant a plain alias of
 * one R.drawable value, so callers name a picture by its role in the UI. Several roles share one
 * picture, and the text styles come in numbered pairs of a bubble and its icon.
 */
package com.prisario.photoeditor;

/**
 * Drawables of the photo editor tools (brush, doodle, sticker, text styles, filter list), as
 * R.drawable aliases.
 */
public final class Drawables {
    /**
     * colorSelected, filterSelected, selectedForeground and tool_selected all alias
     * selected_frame, so replacing that drawable changes the selection mark of colours, filters,
     * foregrounds and tools together.
     */
    public static final int colorSelected = R.drawable.selected_frame;
    public static final int colorSwatch = R.drawable.color_swatch;
    public static final int filterSelected = R.drawable.selected_frame;
    /**
     * pattern_1 to pattern_11 match R.drawable.pattern_1 to pattern_11 one for one, with the same
     * numbering as the brush_pattern ids in Ids.
     */
    public static final int pattern_1 = R.drawable.pattern_1;
    public static final int pattern_2 = R.drawable.pattern_2;
    public static final int pattern_3 = R.drawable.pattern_3;
    public static final int pattern_4 = R.drawable.pattern_4;
    public static final int pattern_5 = R.drawable.pattern_5;
    public static final int pattern_6 = R.drawable.pattern_6;
    public static final int pattern_7 = R.drawable.pattern_7;
    public static final int pattern_8 = R.drawable.pattern_8;
    public static final int pattern_9 = R.drawable.pattern_9;
    public static final int pattern_10 = R.drawable.pattern_10;
    public static final int pattern_11 = R.drawable.pattern_11;
    public static final int selectedForeground = R.drawable.selected_frame;
    public static final int sticker_icon_flip = R.drawable.sticker_icon_flip;
    /**
     * sticker_icon_touch aliases sticker_icon_scale, not a drawable of its own name.
     */
    public static final int sticker_icon_touch = R.drawable.sticker_icon_scale;
    /**
     * textStyleN aliases bubble_N and textStyleIconN aliases bubble_icon_N for N from 1 to 14, so
     * a style's bubble and its icon share a number.
     */
    public static final int textStyle1 = R.drawable.bubble_1;
    public static final int textStyle2 = R.drawable.bubble_2;
    public static final int textStyle3 = R.drawable.bubble_3;
    public static final int textStyle4 = R.drawable.bubble_4;
    public static final int textStyle5 = R.drawable.bubble_5;
    public static final int textStyle6 = R.drawable.bubble_6;
    public static final int textStyle7 = R.drawable.bubble_7;
    public static final int textStyle8 = R.drawable.bubble_8;
    public static final int textStyle9 = R.drawable.bubble_9;
    public static final int textStyle10 = R.drawable.bubble_10;
    public static final int textStyle11 = R.drawable.bubble_11;
    public static final int textStyle12 = R.drawable.bubble_12;
    public static final int textStyle13 = R.drawable.bubble_13;
    public static final int textStyle14 = R.drawable.bubble_14;
    /**
     * textStyleDefault points at bubble_none, outside the numbered 1 to 14 range.
     */
    public static final int textStyleDefault = R.drawable.bubble_none;
    public static final int textStyleIcon1 = R.drawable.bubble_icon_1;
    public static final int textStyleIcon2 = R.drawable.bubble_icon_2;
    public static final int textStyleIcon3 = R.drawable.bubble_icon_3;
    public static final int textStyleIcon4 = R.drawable.bubble_icon_4;
    public static final int textStyleIcon5 = R.drawable.bubble_icon_5;
    public static final int textStyleIcon6 = R.drawable.bubble_icon_6;
    public static final int textStyleIcon7 = R.drawable.bubble_icon_7;
    public static final int textStyleIcon8 = R.drawable.bubble_icon_8;
    public static final int textStyleIcon9 = R.drawable.bubble_icon_9;
    public static final int textStyleIcon10 = R.drawable.bubble_icon_10;
    public static final int textStyleIcon11 = R.drawable.bubble_icon_11;
    public static final int textStyleIcon12 = R.drawable.bubble_icon_12;
    public static final int textStyleIcon13 = R.drawable.bubble_icon_13;
    public static final int textStyleIcon14 = R.drawable.bubble_icon_14;
    public static final int tool_selected = R.drawable.selected_frame;
}
