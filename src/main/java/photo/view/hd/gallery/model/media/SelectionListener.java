package photo.view.hd.gallery.model.media;

/**
 * onCountChanged receives the size after each change. onSelectionRefreshed follows it, but only
 * from setSelectedAndRefresh.
 */
public interface SelectionListener
{
    void onCountChanged(int count);

    void onSelectionRefreshed();
}
