/*
 * Watches a content URI and passes each change reported through the Uri-carrying onChange on to
 * the registered MediaChangeListener. Callbacks run on the Handler given to the constructor.
 */
package photo.view.hd.gallery.model.loader;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.lb.library.Logger;

public final class MediaObserver extends ContentObserver
{
    private Context context;
    private MediaChangeListener callback;

    public MediaObserver(Context context, Handler handler)
    {
        super(handler);
        this.context = context;
    }

    @Override
    public final void onChange(boolean selfChange)
    {
        // Only calls the base; no listener callback fires from this overload.
        super.onChange(selfChange);
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri)
    {
        super.onChange(selfChange, uri);
        Logger.log("onChanged", "onChanged==" + uri);

        // With no callback set, the change is only logged.
        if (this.callback != null)
        {
            this.callback.onMediaChanged();
        }
    }

    public final void setCallback(MediaChangeListener callback)
    {
        this.callback = callback;
    }
}
