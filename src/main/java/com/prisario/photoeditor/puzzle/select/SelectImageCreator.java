/*
 * Parcelable creator that rebuilds a SelectImage from a parcel and allocates typed arrays, letting
 * the image list travel as an intent extra.
 */
package com.prisario.photoeditor.puzzle.select;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectImageCreator implements Parcelable.Creator {
    @Override
    public final SelectImage[] newArray(int size) {
        return new SelectImage[size];
    }

    @Override
    public final SelectImage createFromParcel(Parcel parcel) {
        return new SelectImage(parcel);
    }
}
