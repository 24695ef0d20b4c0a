/*
 * Shows a bitmap through an image matrix built in two layers: baseMatrix fits the rotated bitmap
 * into the view, and suppMatrix holds the user's zoom and pan on top. Each change rebuilds the
 * display matrix as base followed by supp and applies it. A bitmap set before the view has a width
 * is queued as a runnable that onLayout runs once the size is known, and onLayout also refits the
 * base to the new size. Zoom is capped at maxScale, computed whenever a bitmap is set, and each
 * zoom recentres the image.
 */
package photo.view.hd.gallery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import photo.view.hd.gallery.tool.DisplayBitmap;

public abstract class ImageViewTouchBase extends ImageView
{
    protected Matrix baseMatrix = new Matrix();
    protected Matrix suppMatrix = new Matrix();
    /**
     * Reused by getDisplayMatrix, so each call overwrites the matrix returned by the previous one.
     */
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch array for reading matrix entries in getScaleFromMatrix.
     */
    private final float[] matrixValues = new float[9];
    protected final DisplayBitmap bitmapDisplayed = new DisplayBitmap(null);
    /**
     * Upper bound on the suppMatrix scale used by zoomTo; 1 when no bitmap is shown.
     */
    float maxScale;
    /**
     * View size from the last onLayout, -1 before the first one; computeMaxScale divides by these.
     */
    int thisWidth = -1;
    int thisHeight = -1;
    protected Handler handler = new Handler();
    /**
     * Pending setDisplayBitmap call made while the view had no width; a later call replaces it, so
     * only the latest bitmap is applied.
     */
    private Runnable onLayoutRunnable = null;

    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        thisWidth = right - left;
        thisHeight = bottom - top;
        Runnable runnable = onLayoutRunnable;
        if(runnable != null)
        {
            // Cleared before running, so the queued call happens once even if it triggers another
            // layout.
            onLayoutRunnable = null;
            runnable.run();
        }
        if(bitmapDisplayed.getBitmap() != null)
        {
            // Refits the base to the new size while the user zoom in suppMatrix is kept.
            computeFitMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getDisplayMatrix());
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back while zoomed in resets the zoom to 1 around the view centre and consumes the key
        // instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && getScale() > 1.0F)
        {
            zoomTo(1.0F, getWidth() / 2.0F, getHeight() / 2.0F);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setImageBitmap(Bitmap bitmap)
    {
        setBitmapInternal(bitmap, 0);
    }

    private void setBitmapInternal(Bitmap bitmap, int rotation)
    {
        super.setImageBitmap(bitmap);
        Drawable drawable = getDrawable();
        if(drawable != null)
            drawable.setDither(true);
        bitmapDisplayed.setBitmap(bitmap);
        bitmapDisplayed.setRotation(rotation);
    }

    public final void setBitmapResetBase(Bitmap bitmap)
    {
        setDisplayBitmap(new DisplayBitmap(bitmap), true);
    }

    public final void setDisplayBitmap(DisplayBitmap dbitmap, boolean resetZoom)
    {
        if(getWidth() <= 0)
        {
            // Without a width the fit matrix can't be computed, so the call is handed to onLayout.
            onLayoutRunnable = new BitmapSetRunnable(this, dbitmap, resetZoom);
            return;
        }
        if(dbitmap.getBitmap() != null)
        {
            computeFitMatrix(dbitmap, baseMatrix);
            setBitmapInternal(dbitmap.getBitmap(), dbitmap.getRotation());
        } else
        {
            baseMatrix.reset();
            setImageBitmap(null);
        }
        // A true resetZoom drops the user zoom and pan. A false one keeps them on top of the new
        // base.
        if(resetZoom)
            suppMatrix.reset();
        setImageMatrix(getDisplayMatrix());
        // Computed after setBitmapInternal so it sees the new bitmap; a null bitmap gives 1.
        maxScale = computeMaxScale();
    }

    public final void centerImage()
    {
        if (bitmapDisplayed.getBitmap() == null)
            return;
        // Maps the bitmap bounds through the full display matrix to get where it sits on screen.
        Matrix matrix = getDisplayMatrix();
        RectF rectf = new RectF(0.0F, 0.0F, bitmapDisplayed.getBitmap().getWidth(), bitmapDisplayed.getBitmap().getHeight());
        matrix.mapRect(rectf);
        float height = rectf.height();
        float width = rectf.width();

        float dy = 0.0f;
        // A side shorter than the view is centred; a longer one is pulled in so no gap shows at
        // either edge. For example, view height 800, image height 400 at top 100 gives dy = 200 -
        // 100 = 100.
        if(height < getHeight())
        {
            dy = (getHeight() - height) / 2.0F - rectf.top;
        } else
        if(rectf.top > 0.0F)
        {
            dy = -rectf.top;
        } else
        if(rectf.bottom < getHeight())
        {
            dy = getHeight() - rectf.bottom;
        }
        float dx = 0.0f;
        if(width < getWidth())
        {
            dx = (getWidth() - width) / 2.0F - rectf.left;
        } else
        if(rectf.left > 0.0F)
        {
            dx = -rectf.left;
        } else
        if(rectf.right < getWidth())
        {
            dx = getWidth() - rectf.right;
        }
        // The correction goes into suppMatrix as pan, like a user drag.
        scrollBy(dx, dy);
        setImageMatrix(getDisplayMatrix());
    }

    public final float getScale()
    {
        // Reads only the scale entry of suppMatrix, so 1 means no user zoom whatever the fit scale
        // is.
        return getScaleFromMatrix(suppMatrix);
    }

    private void computeFitMatrix(DisplayBitmap dbitmap, Matrix matrix)
    {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float bitmapWidth = dbitmap.getWidth();
        float bitmapHeight = dbitmap.getHeight();
        matrix.reset();
        // Fit scale is the smaller of the width and height ratios, each capped at 2. For example,
        // a 2160x1920 bitmap in a 1080x1920 view gives min(0.5, 1) = 0.5, then a y shift of (1920
        // - 960) / 2 = 480.
        float scale = Math.min( Math.min(viewWidth / bitmapWidth, 2.0F), Math.min(viewHeight / bitmapHeight, 2.0F));
        // Order matters: rotate first, then scale, then centre, so the translation uses the scaled
        // size.
        matrix.postConcat(dbitmap.getRotateMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - bitmapWidth * scale) / 2.0F, (viewHeight - bitmapHeight * scale) / 2.0F);
    }

    private Matrix getDisplayMatrix()
    {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    private float getScaleFromMatrix(Matrix matrix)
    {
        matrix.getValues(matrixValues);
        return matrixValues[0];
    }

    private float computeMaxScale()
    {
        if(bitmapDisplayed.getBitmap() == null)
            return 1.0F;
        else
            return Math.max((float)bitmapDisplayed.getWidth() / (float)thisWidth, (float)bitmapDisplayed.getHeight() / (float)thisHeight) * 4F;
    }

    protected void zoomTo(float scale, float centerX, float centerY)
    {
        if(scale > maxScale)
            scale = maxScale;
        // Posts the ratio so the supp scale becomes exactly the target around the given point;
        // going from 1.5 to 3 posts 2.
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getDisplayMatrix());
        centerImage();
    }

    protected final void zoomToAnimated(float scale, float centerX, float centerY)
    {
        // The step passed is the scale difference divided by 300, e.g. 1 to 3 gives about 0.0067;
        // the runnable does the stepping on the handler.
        handler.post(new ZoomAnimationRunnable(this, System.currentTimeMillis(), getScale(), (scale - getScale()) / 300F, centerX, centerY));
    }

    protected void scrollBy(float dx, float dy)
    {
        // Only changes the matrix; callers must apply it, as scrollByAndUpdate and centerImage do.
        suppMatrix.postTranslate(dx, dy);
    }

    protected final void scrollByAndUpdate(float dx, float dy)
    {
        scrollBy(dx, dy);
        setImageMatrix(getDisplayMatrix());
    }

    public ImageViewTouchBase(Context context)
    {
        super(context);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        setScaleType(ScaleType.MATRIX);
    }
}
