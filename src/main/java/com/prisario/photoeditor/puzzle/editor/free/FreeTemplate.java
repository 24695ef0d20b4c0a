package com.prisario.photoeditor.puzzle.editor.free;

/**
 * Where a free layout puts one photo: its centre and width as fractions of the canvas, its height
 * over width, and its turn in degrees.
 */
public final class FreeTemplate {
    public float centerX = 0.5f;
    public float centerY = 0.5f;
    public float width = 0.5f;
    public float ratio = 1f;
    public int rotate;
}
