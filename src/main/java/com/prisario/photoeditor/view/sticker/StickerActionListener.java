/*
 * Two callbacks that the collage canvas sends to the owner of one photo: edit after a tap, delete
 * after removal.
 */
package com.prisario.photoeditor.view.sticker;

/**
 * What the owner of a collage photo hears from the canvas.
 */
public interface StickerActionListener {

    void onStickerEdit();

    void onStickerDelete();
}
