/*
 * Callbacks around a media load: one before it starts, one after it finishes.
 */
package photo.view.hd.gallery.model.loader;

public interface LoaderListener
{
    void onLoadStarted();

    void onLoadFinished();
}
