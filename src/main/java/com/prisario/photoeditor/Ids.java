/*
 * Gives the editor's tool screens one place to look up view ids, each constant being the R.id
 * value of the same name, so layouts and code agree on which view is which; only eraserTool is
 * named differently from its id.
 */
package com.prisario.photoeditor;

/**
 * View ids of the photo editor tools (brush, sticker, doodle colours, adjust, filter list), as
 * R.id aliases.
 */
public final class Ids {
    public static final int adjustSeekBar = R.id.adjustSeekBar;
    public static final int adjustTabs = R.id.adjustTabs;
    public static final int adjustValue = R.id.adjustValue;
    /**
     * back and backButton are two distinct ids, so a layout that uses one is not found by a lookup
     * of the other.
     */
    public static final int back = R.id.back;
    public static final int backButton = R.id.backButton;
    public static final int brush_blur = R.id.brush_blur;
    public static final int brush_container = R.id.brush_container;
    public static final int brush_eraser = R.id.brush_eraser;
    public static final int brush_mosaic = R.id.brush_mosaic;
    /**
     * brush_pattern_1 to brush_pattern_11 share their numbering with Drawables.pattern_1 to
     * pattern_11.
     */
    public static final int brush_pattern_1 = R.id.brush_pattern_1;
    public static final int brush_pattern_2 = R.id.brush_pattern_2;
    public static final int brush_pattern_3 = R.id.brush_pattern_3;
    public static final int brush_pattern_4 = R.id.brush_pattern_4;
    public static final int brush_pattern_5 = R.id.brush_pattern_5;
    public static final int brush_pattern_6 = R.id.brush_pattern_6;
    public static final int brush_pattern_7 = R.id.brush_pattern_7;
    public static final int brush_pattern_8 = R.id.brush_pattern_8;
    public static final int brush_pattern_9 = R.id.brush_pattern_9;
    public static final int brush_pattern_10 = R.id.brush_pattern_10;
    public static final int brush_pattern_11 = R.id.brush_pattern_11;
    public static final int brush_size = R.id.brush_size;
    public static final int colorImage = R.id.colorImage;
    public static final int compareButton = R.id.compareButton;
    public static final int confirm = R.id.confirm;
    public static final int contrastTab = R.id.contrastTab;
    public static final int downloadProgress = R.id.downloadProgress;
    /**
     * eraserTool aliases doodle_eraser, while brush_eraser above is a separate id, so the doodle
     * and brush erasers are told apart by id.
     */
    public static final int eraserTool = R.id.doodle_eraser;
    public static final int exposureTab = R.id.exposureTab;
    public static final int filterCompareButton = R.id.filterCompareButton;
    public static final int filterList = R.id.filterList;
    public static final int filterName = R.id.filterName;
    public static final int filterThumbnail = R.id.filterThumbnail;
    public static final int gpuImage = R.id.gpuImage;
    public static final int hueTab = R.id.hueTab;
    public static final int redo = R.id.redo;
    public static final int resetButton = R.id.resetButton;
    public static final int saturationTab = R.id.saturationTab;
    public static final int saveButton = R.id.saveButton;
    public static final int sharpnessTab = R.id.sharpnessTab;
    /**
     * The sticker ids mix two naming styles, stickerIcon beside sticker_image, but each constant
     * keeps its R.id spelling unchanged, so look up the exact name.
     */
    public static final int stickerIcon = R.id.stickerIcon;
    public static final int sticker_image = R.id.sticker_image;
    public static final int sticker_list = R.id.sticker_list;
    public static final int sticker_view = R.id.sticker_view;
    public static final int styleIcon = R.id.styleIcon;
    public static final int temperatureTab = R.id.temperatureTab;
    public static final int undo = R.id.undo;
}
