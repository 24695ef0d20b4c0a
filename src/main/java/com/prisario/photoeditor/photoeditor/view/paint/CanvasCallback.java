/*
 * Both methods are one-way notifications; nothing the host returns feeds back into the drawing
 * view.
 */
package com.prisario.photoeditor.photoeditor.view.paint;

import android.graphics.Bitmap;

import com.prisario.photoeditor.photoeditor.view.paint.brush.BrushScale;

/**
 * Host of a DrawView: receives the painted bitmap on save, and sizes the brush whenever the
 * view's scale is known or changes.
 */
public interface CanvasCallback {

    void onResultBitmap(Bitmap bitmap);

    void onSeekScale(BrushScale brushScale);
}
