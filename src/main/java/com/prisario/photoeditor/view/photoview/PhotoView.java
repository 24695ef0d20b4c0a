/*
 * Every drawing transform lives in the attacher: the constructor forces MATRIX, setScaleType is
 * redirected to the attacher, and any change of drawable or size recomputes the base fit. All
 * touches go straight to the attacher, which always consumes them.
 */
package com.prisario.photoeditor.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView whose image can be zoomed (pinch, double tap) and panned (drag); a single tap clicks.
 * The scale type places the image, and the attacher keeps the zoom and pan on top of it. Gestures
 * are read in onTouchEvent, which the template table calls directly.
 */
public class PhotoView extends ImageView {
    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView's own constructor may call the overridden setters before this line, while
        // attacher is still null, which is why they check for null; the MATRIX call goes through
        // super to bypass the redirect.
        attacher = new PhotoViewAttacher(this);
        super.setScaleType(ScaleType.MATRIX);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    /**
     * Set-up after inflation: the photo starts unzoomed.
     */
    public void resetZoom() {
        // An identity user matrix means scale 1 and no pan; apply then recentres the fitted image.
        attacher.setMatrix(new Matrix());
    }

    /**
     * Places the image again from the scale type, the drawable and the view size.
     */
    public void update() {
        attacher.update();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view itself always draws through the attacher's matrix.
        if (attacher != null) {
            // The type is only stored for the attacher; super is never called, so the ImageView
            // stays in MATRIX.
            attacher.scaleType = scaleType;
            attacher.update();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is known only now, so a fit computed earlier at zero size is replaced.
        attacher.update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return attacher.onTouch(event);
    }
}
