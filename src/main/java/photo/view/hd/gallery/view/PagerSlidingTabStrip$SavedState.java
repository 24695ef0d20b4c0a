package photo.view.hd.gallery.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state that holds only the current tab index.
 */
class PagerSlidingTabStrip$SavedState extends android.view.View.BaseSavedState
{

    public static final android.os.Parcelable.Creator CREATOR = new SavedStateCreator();
    int scrollPosition;

     PagerSlidingTabStrip$SavedState(Parcel parcel, byte byte0)
    {
        this(parcel);
    }

    public PagerSlidingTabStrip$SavedState(Parcelable parcelable)
    {
        super(parcelable);
    }

    private PagerSlidingTabStrip$SavedState(Parcel parcel)
    {
        super(parcel);
        // The read order must match writeToParcel: superclass state first, then the int.
        scrollPosition = parcel.readInt();
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        parcel.writeInt(scrollPosition);
    }

}
