/*
 * Dismisses the details dialog when a fling moves down by at least a fifth of the screen height,
 * measured in raw screen pixels.
 */
package photo.view.hd.gallery.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lb.library.DisplayUtils;

final class GestureDismissListener extends GestureDetector.SimpleOnGestureListener {

	final DetailsDialog dialog;

	GestureDismissListener(DetailsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
		// Positive only for downward motion, so upward flings never dismiss. The velocities are
		// not used.
		int distanceYFling = Math.round(upEvent.getRawY() - downEvent.getRawY());
		
		int screenHeight = DisplayUtils.getDisplayMetrics(dialog.getContext()).heightPixels;
		
        // On a 2000 px tall screen the threshold is 400 px; returning false leaves the fling
        // unconsumed.
        if(distanceYFling >= screenHeight*0.2) {
            dialog.dismiss();
        }
		
		return false;
	}
}
