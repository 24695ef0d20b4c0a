package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

import com.prisario.photoeditor.photoeditor.view.doodle.DrawCallback;
import com.prisario.photoeditor.photoeditor.view.doodle.item.DrawItem;

final class BrushCallback implements DrawCallback {

    final DoodleFragment owner;

    BrushCallback(DoodleFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onImageReady(Bitmap bitmap) {
        // The result is handed to the activity before back navigation leaves the doodle screen.
        owner.activity.setBitmap(bitmap);
        owner.activity.onBackPressed();
    }

    @Override
    public final void applyScaledSize(DrawItem item) {
        // Stroke width follows the item's scale: brushSize 10 at scale 0.5 gives a width of 5.
        item.setStrokeWidth(owner.brushSize * item.getScale());
    }
}
