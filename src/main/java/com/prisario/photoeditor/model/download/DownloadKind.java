/*
 * Holds constant relative paths for fonts and stickers; the sticker table is filled once, when the
 * class loads.
 */
package com.prisario.photoeditor.model.download;

/**
 * Download keys of the editor's files, as names under DownloadManager.baseUrl.
 */
public final class DownloadKind {

    public static final String FIRST_FONT = "font/font_a.ttf";
    public static final String SECOND_FONT = "font/font_b.ttf";

    /**
     * One entry per sticker of StickerImageLoader.stickerAssets. The first 7 ship in the assets
     * and have no download, so their names are empty.
     */
    public static final String[] stickerNames = new String[27];

    static {
        for (int i = 0; i < stickerNames.length; i++) {
            // The array index is the sticker number: 7 gives sticker/sticker7.png, and 26 is the
            // last.
            stickerNames[i] = i < 7 ? "" : "sticker/sticker" + i + ".png";
        }
    }
}
