/*
 * Lists the layout ids used by the editor, its saved-photo screen and the collage screens, mostly
 * under their own layout names, so each constant reads as the R.layout value it stands for.
 */
package com.prisario.photoeditor;

/**
 * Layouts of the photo editor, its saved-photo screen and the collage screens, as R.layout aliases.
 */
public final class LayoutRes {
    public static final int activity_photo_detail = R.layout.activity_photo_detail;
    public static final int activity_photo_editor = R.layout.activity_photo_editor;
    public static final int activity_puzzle = R.layout.activity_puzzle;
    public static final int activity_puzzle_select = R.layout.activity_puzzle_select;
    public static final int fragment_crop = R.layout.fragment_crop;
    public static final int fragment_doodle = R.layout.fragment_doodle;
    /**
     * fragment_filter here is R.layout.fragment_filter, not the layout that Layouts.fragmentFilter
     * names, which is fragment_emotion.
     */
    public static final int fragment_filter = R.layout.fragment_filter;
    public static final int item_preview_image = R.layout.item_preview_image;
    public static final int item_select_bucket = R.layout.item_select_bucket;
    public static final int item_select_image = R.layout.item_select_image;
    public static final int item_slot_filter = R.layout.item_slot_filter;
    public static final int layout_preview_pager = R.layout.layout_preview_pager;
    public static final int fragment_collage = R.layout.fragment_collage;
    public static final int popup_slot_edit = R.layout.popup_slot_edit;
    /**
     * The last four constants are renamed: puzzleShareActivity is activity_puzzle_share,
     * selectedImageItem is selected_image_item, shareAppItem is share_app_item and textEdit is
     * fragment_text_edit.
     */
    public static final int puzzleShareActivity = R.layout.activity_puzzle_share;
    public static final int selectedImageItem = R.layout.selected_image_item;
    public static final int shareAppItem = R.layout.share_app_item;
    public static final int textEdit = R.layout.fragment_text_edit;
}
