/*
 * Thin forwarder from menu tasks to the GalleryPresenter: a toast and enableSelection go through
 * its action panel, and select mode is entered on the host itself.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * What the menu tasks ask of the gallery screen: a notice, the layout choices of the overflow
 * menu, and select mode for editing.
 */
public final class Messenger {
    final GalleryPresenter host;

    Messenger(GalleryPresenter host) {
        this.host = host;
    }

    public void showMessage(int stringRes) {
        host.getActionPanel().showToast(stringRes);
    }

    /**
     * The overflow menu offers slide and group next time it opens.
     */
    public void showLayout() {
        host.getActionPanel().enableSelection();
    }

    public void showCollage() {
        host.enterSelectMode();
    }
}
