/*
 * A BrushStyle whose draw and finish hooks do nothing, and which returns itself as its own draw
 * handler. BrushFragment puts it on the draw view at setup and whenever a mosaic, blur or pattern
 * brush is built.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Canvas;

import com.prisario.photoeditor.photoeditor.view.paint.brush.BrushScale;
import com.prisario.photoeditor.photoeditor.view.paint.brush.BrushStyle;
import com.prisario.photoeditor.photoeditor.view.paint.brush.DrawInfo;

final class EmptyDrawHandler implements BrushStyle {
    final BrushFragment owner;

    EmptyDrawHandler(BrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public final BrushStyle getDrawHandler() {
        return this;
    }

    @Override
    public final void onDraw(Canvas canvas, BrushScale brushScale) {

    }

    @Override
    public final void onDrawFinished(DrawInfo drawInfo) {

    }
}
