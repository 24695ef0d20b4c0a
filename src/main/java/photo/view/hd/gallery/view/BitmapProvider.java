/*
 * Lets implementers supply a Bitmap built from a given Context.
 */
package photo.view.hd.gallery.view;

import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapProvider
{
    public abstract Bitmap provideBitmap(Context context);
}
