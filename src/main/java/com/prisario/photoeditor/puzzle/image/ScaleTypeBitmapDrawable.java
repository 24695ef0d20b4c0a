/*
 * A Drawable that draws a bitmap through a Matrix, clipped to its bounds. onBoundsChange rebuilds
 * the matrix for the current ImageView.ScaleType each time the bounds change, and draw only
 * applies it. Until bounds are set, the bitmap is drawn untransformed. The constructor sets
 * scaleType to CENTER_CROP.
 */
package com.prisario.photoeditor.puzzle.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ScaleTypeBitmapDrawable extends Drawable {
    private Paint paint;
    private Bitmap bitmap;
    private Matrix matrix;
    private ImageView.ScaleType scaleType;

    public ScaleTypeBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        matrix = new Matrix();
        scaleType = ImageView.ScaleType.CENTER_CROP;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(Canvas canvas) {
        // Save and restore bracket the clip so it does not carry over into later drawing on the
        // same canvas.
        canvas.save();
        canvas.clipRect(getBounds());
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reports TRANSLUCENT, whatever the alpha or the bitmap content.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        int dwidth = bitmap.getWidth();
        int dheight = bitmap.getHeight();

        float scale;
        float dx = 0, dy = 0;

        matrix.reset();

        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            // Compares aspect ratios without dividing. A 200x100 bitmap in 100x100 bounds gives
            // 20000 > 10000, so it scales by height to 1.0 and dx = (100 - 200) * 0.5 = -50. That
            // centres the bitmap and crops 50 pixels on each side.
            if (dwidth * bounds.height() > bounds.width() * dheight) {
                scale = (float) bounds.height() / (float) dheight;
                dx = (bounds.width() - dwidth * scale) * 0.5f;
            } else {
                scale = (float) bounds.width() / (float) dwidth;
                dy = (bounds.height() - dheight * scale) * 0.5f;
            }

            matrix.setScale(scale, scale);
            // Offsets are rounded to whole pixels by adding 0.5 and truncating, then shifted by
            // the top-left corner of the bounds.
            matrix.postTranslate(bounds.left + (int) (dx + 0.5f), bounds.top + (int) (dy + 0.5f));
        } else if (scaleType == ImageView.ScaleType.CENTER) {
            dx = (int) ((bounds.width() - dwidth) * 0.5f + 0.5f);
            dy = (int) ((bounds.height() - dheight) * 0.5f + 0.5f);

            matrix.setTranslate(dx, dy);
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            // CENTER_INSIDE never enlarges: a bitmap that fits keeps scale 1, otherwise the
            // smaller of the two ratios shrinks it to fit.
            if (dwidth <= bounds.width() && dheight <= bounds.height()) {
                scale = 1.0f;
            } else {
                scale = Math.min((float) bounds.width() / (float) dwidth, (float) bounds.height() / (float) dheight);
            }

            dx = (int) ((bounds.width() - dwidth * scale) * 0.5f + 0.5f);
            dy = (int) ((bounds.height() - dheight * scale) * 0.5f + 0.5f);

            matrix.setScale(scale, scale);
            matrix.postTranslate(dx, dy);
        }
    }
}
