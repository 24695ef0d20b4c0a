/*
 * SizeView calls this when the finger lifts, after clamping the index.
 */
package com.prisario.photoeditor.photoeditor.view.paint;

/**
 * Told the brush size picked on the size view: index 0 to 2, small to large.
 */
public interface BrushSizeListener {

    void onBrushSizeSelected(int index);
}
