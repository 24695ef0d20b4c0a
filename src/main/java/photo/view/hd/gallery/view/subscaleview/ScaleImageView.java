/*
 * Touches go to a GestureDetector and, while zoom is enabled, to a ScaleGestureDetector; both feed
 * one Gestures listener, which drives the zoom and scroll methods of ImageViewTouchBase. setup
 * must run before the first touch, because both detectors stay null until then.
 */
package photo.view.hd.gallery.view.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import photo.view.hd.gallery.view.ImageViewTouchBase;

/**
 * Zoomable picture of the photo preview: a pinch or a double tap zooms, a drag pans the zoomed
 * picture, a single tap is a click. Every bitmap set is fitted to the view first.
 */
public class ScaleImageView extends ImageViewTouchBase {
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * Gates only pinch and double-tap zoom; when it is false, single taps and pans of a picture
     * that is already zoomed still work.
     */
    private boolean zoomEnabled = true;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setup() {
        Gestures gestures = new Gestures(this);
        gestureDetector = new GestureDetector(getContext(), gestures);
        scaleDetector = new ScaleGestureDetector(getContext(), gestures);
    }

    public final void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    /**
     * True once a bitmap has been set and not cleared with null.
     */
    public final boolean isReady() {
        return bitmapDisplayed.getBitmap() != null;
    }

    /** Shows the current bitmap again, fitted and unzoomed. */
    public final void reload() {
        setBitmapResetBase(bitmapDisplayed.getBitmap());
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Null clears the view through the base class and skips the fit step.
        if (bitmap == null) {
            super.setImageBitmap(null);
        } else {
            setBitmapResetBase(bitmap);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            // Both detectors see every event, the pinch detector first. Returning true claims the
            // gesture from its down event, so the view keeps getting the rest of the stream.
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** A zoomed picture takes horizontal drags, so a pager around it does not turn the page. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        // At scale 1.0 this is false, so a swipe goes to the pager; at 1.5 it is true in both
        // directions.
        return getScale() > 1.0F;
    }

    private static final class Gestures extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {
        final ScaleImageView view;

        Gestures(ScaleImageView view) {
            this.view = view;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return view.performClick();
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (view.zoomEnabled) {
                // A toggle: at scale 1.5 it animates back to 1.0, and at 1.0 it zooms to 3.0
                // around the tapped point.
                view.zoomToAnimated(view.getScale() > 1.0F ? 1.0F : 3.0F, e.getX(), e.getY());
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The detector reports distances as the previous position minus the new one, hence the
            // negation; centerImage follows every step.
            if (view.getScale() > 1.0F) {
                view.scrollBy(-distanceX, -distanceY);
                view.centerImage();
            }
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The new scale is the current one times the pinch factor, with a floor of 1.0: at 1.2
            // with a factor of 0.5 the product 0.6 becomes 1.0, so a pinch never shrinks the
            // picture below its fitted size.
            view.zoomTo(Math.max(1.0F, view.getScale() * detector.getScaleFactor()), detector.getFocusX(), detector.getFocusY());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on sending onScale for this pinch.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
