/*
 * Parcelable creator that rebuilds PagerSlidingTabStrip.SavedState from a Parcel and makes typed
 * arrays of it when the framework unparcels.
 */
package photo.view.hd.gallery.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
	@Override
	public final PagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
		return new PagerSlidingTabStrip.SavedState(in);
	}
	@Override
	public final PagerSlidingTabStrip.SavedState[] newArray(int size) {
		return new PagerSlidingTabStrip.SavedState[size];
	}
}
