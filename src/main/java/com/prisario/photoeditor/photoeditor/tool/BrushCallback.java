/*
 * Receives doodle canvas events for DoodleFragment. A finished bitmap goes to the activity,
 * followed by back handling. A scale change sets the stroke width to brushSize times the scale, so
 * brushSize 20 at scale 0.5 gives 10.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

import com.prisario.photoeditor.photoeditor.view.paint.CanvasCallback;
import com.prisario.photoeditor.photoeditor.view.paint.brush.BrushScale;

final class BrushCallback implements CanvasCallback {

    final DoodleFragment owner;

    BrushCallback(DoodleFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResultBitmap(Bitmap bitmap) {
        owner.activity.setBitmap(bitmap);
        owner.activity.onBackPressed();
    }

    @Override
    public final void onSeekScale(BrushScale item) {
        item.setStrokeWidth(owner.brushSize * item.getScale());
    }
}
