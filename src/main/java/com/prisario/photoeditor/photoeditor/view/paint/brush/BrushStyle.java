/*
 * DrawView calls getDrawHandler and then onDraw or onDrawFinished on what it returns, so an
 * implementation may hand these calls to another object.
 */
package com.prisario.photoeditor.photoeditor.view.paint.brush;

import android.graphics.Canvas;

/**
 * Hook of a DrawView: draws over the view after the image and the live stroke, and is told of
 * each finished stroke.
 */
public interface BrushStyle {

    BrushStyle getDrawHandler();

    void onDraw(Canvas canvas, BrushScale brushScale);

    void onDrawFinished(DrawInfo drawInfo);
}
