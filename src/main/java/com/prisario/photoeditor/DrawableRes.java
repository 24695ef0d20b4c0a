/*
 * Names drawable resources of the photo editor and collage screens so callers refer to them
 * through one class. Each value is an R.drawable id resolved at run time, and R is this package's
 * generated class.
 */
package com.prisario.photoeditor;

/**
 * Drawables of the photo editor (crop, blur effects, text tool) and the collage screens, as
 * R.drawable aliases.
 */
public final class DrawableRes {
    /**
     * Bubble styles of the text tool, numbered 1 to 14 to match their resource names, followed by
     * bubbleNone.
     */
    public static final int bubble1 = R.drawable.bubble_1;
    public static final int bubble2 = R.drawable.bubble_2;
    public static final int bubble3 = R.drawable.bubble_3;
    public static final int bubble4 = R.drawable.bubble_4;
    public static final int bubble5 = R.drawable.bubble_5;
    public static final int bubble6 = R.drawable.bubble_6;
    public static final int bubble7 = R.drawable.bubble_7;
    public static final int bubble8 = R.drawable.bubble_8;
    public static final int bubble9 = R.drawable.bubble_9;
    public static final int bubble10 = R.drawable.bubble_10;
    public static final int bubble11 = R.drawable.bubble_11;
    public static final int bubble12 = R.drawable.bubble_12;
    public static final int bubble13 = R.drawable.bubble_13;
    public static final int bubble14 = R.drawable.bubble_14;
    public static final int bubbleNone = R.drawable.bubble_none;
    public static final int default_image = R.drawable.default_image;
    /**
     * Crop ratio icons, one for each listed ratio plus the free one.
     */
    public static final int ic_crop_16_9 = R.drawable.ic_crop_16_9;
    public static final int ic_crop_1_1 = R.drawable.ic_crop_1_1;
    public static final int ic_crop_3_4 = R.drawable.ic_crop_3_4;
    public static final int ic_crop_4_3 = R.drawable.ic_crop_4_3;
    public static final int ic_crop_9_16 = R.drawable.ic_crop_9_16;
    public static final int ic_crop_free = R.drawable.ic_crop_free;
    /**
     * Icons for the three blur effects named in the class comment: blur, grid and radial.
     */
    public static final int ic_filter_blur = R.drawable.ic_filter_blur;
    public static final int ic_filter_grid = R.drawable.ic_filter_grid;
    public static final int ic_filter_radial = R.drawable.ic_filter_radial;
    public static final int loading = R.drawable.loading;
    /**
     * Text tool menu icons for adding text, alignment, bold, italic, underline, colour, fonts,
     * style and reset.
     */
    public static final int menuAddText = R.drawable.menu_add_text;
    public static final int menuAlignCenter = R.drawable.menu_align_center;
    public static final int menuAlignLeft = R.drawable.menu_align_left;
    public static final int menuAlignRight = R.drawable.menu_align_right;
    public static final int menuBold = R.drawable.menu_bold;
    public static final int menuColor = R.drawable.menu_color;
    public static final int menuFont = R.drawable.menu_font;
    public static final int menuFontA = R.drawable.menu_font_a;
    public static final int menuFontB = R.drawable.menu_font_b;
    public static final int menuItalic = R.drawable.menu_italic;
    public static final int menuReset = R.drawable.menu_reset;
    public static final int menuStyle = R.drawable.menu_style;
    public static final int menuUnderline = R.drawable.menu_underline;
    public static final int popup_background = R.drawable.popup_background;
    /**
     * Share target icons, plus the more and save entries.
     */
    public static final int shareFacebookIcon = R.drawable.share_facebook;
    public static final int shareGmailIcon = R.drawable.share_gmail;
    public static final int shareInstagramIcon = R.drawable.share_instagram;
    public static final int shareMessengerIcon = R.drawable.share_messenger;
    public static final int shareMoreIcon = R.drawable.share_more;
    public static final int shareSaveIcon = R.drawable.share_save;
    public static final int shareTwitterIcon = R.drawable.share_twitter;
    public static final int shareWhatsappIcon = R.drawable.share_whatsapp;
    /**
     * Sticker handle icons: stickerIconClose uses the sticker_icon_flip image.
     */
    public static final int stickerIconClose = R.drawable.sticker_icon_flip;
    public static final int stickerIconScale = R.drawable.sticker_icon_scale;
    public static final int toggleMainIcon = R.drawable.toggle_main;
    public static final int toggleSubIcon = R.drawable.toggle_sub;
}
