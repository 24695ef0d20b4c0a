/*
 * Plain mutable holder whose defaults place a photo centred, at half the canvas width, square and
 * unturned; callers set the public fields directly.
 */
package com.prisario.photoeditor.puzzle.editor.free;

/**
 * Start place of one photo of the free collage (view.sticker.StickerView): centre and width as
 * fractions of the canvas, turn in degrees. ratio is read from the template files, placing does
 * not use it.
 */
public final class FreeTemplate {
    public float centerX = 0.5f;
    public float centerY = 0.5f;
    public float width = 0.5f;
    public float ratio = 1.0f;
    public int rotate;
}
