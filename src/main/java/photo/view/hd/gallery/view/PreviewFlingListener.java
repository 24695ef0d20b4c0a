package photo.view.hd.gallery.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Distances use raw screen Y, so pager movement during the gesture does not skew them.
 */
final class PreviewFlingListener extends GestureDetector.SimpleOnGestureListener {
    final PreviewPager pager;

    PreviewFlingListener(PreviewPager previewPager) {
        this.pager = previewPager;
    }

    public final boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        // Positive when the finger moved up the screen.
        double rawY = (double) (downEvent.getRawY() - upEvent.getRawY());
        double height = (double) this.pager.measuredHeight;
        // An upward fling over a fifth of the height reads the listener but does not notify it
        if (rawY >= height * 0.2d && this.pager.touchListener != null) {
            PreviewPagerListener previewPagerListener = this.pager.touchListener;
        }
        // Always false, so the fling is never reported as consumed.
        return false;
    }
}
