package com.prisario.photoeditor.puzzle.select;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image path with its index in the selection, parcelable so it can cross activities or be saved.
 */
public class SelectImage implements Parcelable
{
	public int index;
	public String path;
	
	public SelectImage(String path)
	{
		this.path = path;
	}
	
	public static final Creator CREATOR = new SelectImageCreator();
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The parcel constructor reads index then path, so both sides must keep this order.
		dest.writeInt(this.index);
		dest.writeString(this.path);
	}
	
	protected SelectImage(Parcel in)
	{
		this.index = in.readInt();
		this.path = in.readString();
	}
	
	/**
	 * Equal only when index and path both match. A null path equals only another null path.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		
		SelectImage that = (SelectImage) o;
		
		if (index != that.index)
		{
			return false;
		}
		return path != null ? path.equals(that.path) : that.path == null;
		
	}
	
	@Override
	public int hashCode()
	{
		// Consistent with equals: index 2 with a null path gives 62.
		int result = index;
		result = 31 * result + (path != null ? path.hashCode() : 0);
		return result;
	}
}
