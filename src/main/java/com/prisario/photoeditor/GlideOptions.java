/*
 * Collects the drawable ids for the editor menu icons, the nine numbered collage effects and the
 * placeholder image, each constant aliasing exactly one R.drawable value under a shorter name.
 */
package com.prisario.photoeditor;

/**
 * Drawables of the editor menus, the collage effects 1 to 9 and the image
 * placeholder, as R.drawable aliases.
 */
public final class GlideOptions {
    /**
     * effect1 to effect9 map to effect_1 to effect_9 in order; defaultImage, declared among them,
     * maps to default_image.
     */
    public static final int effect1 = R.drawable.effect_1;
    public static final int defaultImage = R.drawable.default_image;
    public static final int effect2 = R.drawable.effect_2;
    public static final int effect3 = R.drawable.effect_3;
    public static final int effect4 = R.drawable.effect_4;
    public static final int effect5 = R.drawable.effect_5;
    public static final int effect6 = R.drawable.effect_6;
    public static final int effect7 = R.drawable.effect_7;
    public static final int effect8 = R.drawable.effect_8;
    public static final int effect9 = R.drawable.effect_9;
    /**
     * Each ic_ constant drops the editor_ part of its drawable name: ic_adjust is
     * R.drawable.ic_editor_adjust, and so on down to ic_text, so a renamed drawable must be
     * changed here under the short name.
     */
    public static final int ic_adjust = R.drawable.ic_editor_adjust;
    public static final int ic_brush = R.drawable.ic_editor_brush;
    public static final int ic_collage = R.drawable.ic_editor_collage;
    public static final int ic_cut = R.drawable.ic_editor_cut;
    public static final int ic_delete = R.drawable.ic_editor_delete;
    public static final int ic_doodle = R.drawable.ic_editor_doodle;
    public static final int ic_edit = R.drawable.ic_editor_edit;
    public static final int ic_effect = R.drawable.ic_editor_effect;
    public static final int ic_emotion = R.drawable.ic_editor_emotion;
    public static final int ic_filter = R.drawable.ic_editor_filter;
    public static final int ic_light = R.drawable.ic_editor_light;
    public static final int ic_set_as = R.drawable.ic_editor_set_as;
    public static final int ic_share = R.drawable.ic_editor_share;
    public static final int ic_sticker = R.drawable.ic_editor_sticker;
    public static final int ic_text = R.drawable.ic_editor_text;
}
