/*
 * A single callback fired when the media store reports a change.
 */
package photo.view.hd.gallery.model.loader;

public interface MediaChangeListener
{
    void onMediaChanged();
}
