/*
 * Receives the draw view's callbacks for the brush screen. A result bitmap is stored on the
 * activity before the screen closes, and each stroke's width comes from the fragment's seek bar
 * through progressToScale.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

import com.prisario.photoeditor.photoeditor.view.paint.CanvasCallback;
import com.prisario.photoeditor.photoeditor.view.paint.brush.BrushScale;

final class BrushListener implements CanvasCallback {
    final BrushFragment owner;

    BrushListener(BrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResultBitmap(Bitmap bitmap) {
        owner.activity.setBitmap(bitmap);
        owner.activity.onBackPressed();
    }

    @Override
    public final void onSeekScale(BrushScale seekScale) {
        seekScale.setStrokeWidth(owner.progressToScale(owner.seekBar.getProgress()));
    }
}
