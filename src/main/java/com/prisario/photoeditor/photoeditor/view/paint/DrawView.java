/*
 * Lets the user paint strokes onto an editable ARGB_8888 copy of a source bitmap, shown scaled to
 * fit and centred in the view. Touches go to the current BrushPainter's controller, which calls
 * addStroke with each finished path in bitmap coordinates; the stroke is stored, burned into the
 * copy and reported to the BrushStyle hook. Undo rebuilds the copy from the untouched source plus
 * the remaining strokes, while redo paints one stroke back on top. onSizeChanged must run before
 * drawing or touches make sense, because it sets the fit matrix, its inverse and the brush scale.
 */
package com.prisario.photoeditor.photoeditor.view.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.prisario.photoeditor.photoeditor.view.paint.brush.BrushScale;
import com.prisario.photoeditor.photoeditor.view.paint.brush.BrushStyle;
import com.prisario.photoeditor.photoeditor.view.paint.brush.DrawInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Paints strokes over a copy of a bitmap, shown fitted and centred in the view. Finished strokes
 * are kept for undo and redo; the eraser paints the original image back. save() hands the
 * painted copy to the callback.
 */
public class DrawView extends View {
    /**
     * Never drawn into by this class; undo repaints the working copy from it.
     */
    final Bitmap source;
    /**
     * The working copy that strokes are burned into; onDraw shows it and save hands it out.
     */
    private final Bitmap bitmap;
    private final Canvas bitmapCanvas;
    private final CanvasCallback callback;
    /** Bitmap to view coordinates, and back. */
    private final Matrix matrix = new Matrix();
    /**
     * Filled by onSizeChanged and left as identity until the view is first sized.
     */
    final Matrix inverse = new Matrix();
    private final BrushScale brushScale = new BrushScale();
    /**
     * Strokes currently painted into bitmap, oldest first; undo takes the last one.
     */
    private final List<DrawInfo> strokes = new ArrayList<>();
    /**
     * Undone strokes with the most recent last, so redo returns them in reverse undo order.
     */
    private final List<DrawInfo> undone = new ArrayList<>();
    private BrushPainter painter;
    private UndoRedoListener undoRedoListener;
    private BrushStyle brushStyle;
    ShapeType shapeType = ShapeType.BRUSH;
    BrushMode brushMode = BrushMode.HAND_WRITE;
    BrushBitmap brush;

    public DrawView(Context context, Bitmap bitmap, CanvasCallback callback) {
        super(context);
        this.source = bitmap;
        // A mutable copy, so drawing never changes the bitmap the caller passed in.
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.bitmapCanvas = new Canvas(this.bitmap);
        this.callback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits the whole bitmap: a 1000x500 bitmap in a 1080x1920 view gives min(1.08, 3.84) =
        // 1.08, so it is drawn 1080x540 and then moved down (1920 - 540) / 2 = 690 pixels to
        // centre it.
        float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        // Recomputed on every resize, so touch mapping always follows the current fit.
        matrix.invert(inverse);
        brushScale.setScale(scale);
        // The callback hears the new scale each time the view size changes.
        callback.onSeekScale(brushScale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The live stroke is drawn under the same matrix, so it uses bitmap coordinates like the
        // stored strokes.
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (painter != null) {
            painter.drawCurrent(canvas);
        }
        canvas.restore();
        // Drawn after restore, so the hook works in plain view coordinates.
        if (brushStyle != null) {
            brushStyle.getDrawHandler().onDraw(canvas, brushScale);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a painter every touch is ignored and not consumed.
        return painter != null && painter.controller.onTouchEvent(event);
    }

    /** Called by the controller with a finished stroke in bitmap coordinates. */
    void addStroke(Path path) {
        // painter must be set here, because its current paint is captured with the path.
        DrawInfo info = new DrawInfo(path, painter.createPaint());
        strokes.add(info);
        // A new stroke ends the redo branch.
        undone.clear();
        // Burned in at once, so onDraw only has to show one bitmap.
        info.draw(bitmapCanvas);
        if (brushStyle != null) {
            brushStyle.getDrawHandler().onDrawFinished(info);
        }
        historyChanged();
    }

    public void undo() {
        if (strokes.isEmpty()) {
            return;
        }
        undone.add(strokes.remove(strokes.size() - 1));
        // Strokes cannot be peeled off the copy, so it is cleared and rebuilt from source plus the
        // remaining strokes; clearing first keeps an old stroke from showing through transparent
        // parts of source. Example: with three strokes, undo moves the third to undone, replays
        // two and reports counts 2 and 1.
        bitmap.eraseColor(Color.TRANSPARENT);
        bitmapCanvas.drawBitmap(source, 0, 0, null);
        for (DrawInfo info : strokes) {
            info.draw(bitmapCanvas);
        }
        historyChanged();
    }

    public void redo() {
        if (undone.isEmpty()) {
            return;
        }
        DrawInfo info = undone.remove(undone.size() - 1);
        strokes.add(info);
        // The redone stroke was topmost when it was undone, so painting it over the current copy
        // restores the image as it was before the undo.
        info.draw(bitmapCanvas);
        historyChanged();
    }

    /**
     * Every history change reports both counts and redraws, so the listener's state and the screen
     * stay in step.
     */
    private void historyChanged() {
        if (undoRedoListener != null) {
            undoRedoListener.onHistoryChanged(strokes.size(), undone.size());
        }
        invalidate();
    }

    public void save() {
        // Passes the working copy itself, which later strokes and undos keep drawing into.
        callback.onResultBitmap(bitmap);
    }

    /** View pixels per bitmap pixel. */
    public float getScale() {
        return brushScale.getScale();
    }

    float getStrokeWidthInBitmap() {
        // Converts a width in view pixels to bitmap pixels: width 20 at scale 2 gives 10. Before
        // the first onSizeChanged the scale is 1, so the width passes through unchanged.
        return brushScale.getStrokeWidth() / brushScale.getScale();
    }

    /** The image as handed in, without strokes. */
    public Bitmap getBitmap() {
        return source;
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        this.undoRedoListener = listener;
    }

    public void setBrushPainter(BrushPainter painter) {
        this.painter = painter;
    }

    public void setBrushStyle(BrushStyle brushStyle) {
        this.brushStyle = brushStyle;
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
    }

    public ShapeType getShapeType() {
        return shapeType;
    }

    public void setBrushMode(BrushMode brushMode) {
        this.brushMode = brushMode;
    }

    public void setBrushBitmap(BrushBitmap brush) {
        this.brush = brush;
    }

    /** Width of new strokes in view pixels. */
    public void setStrokeWidth(float width) {
        brushScale.setStrokeWidth(width);
    }
}
