package photo.view.hd.gallery.actionmenu;

/**
 * Builds a MenuStripItem: with the overflow icon, with the entries' titles, and the listener that
 * sets its entries.
 */
public final class MenuStripBuilder {
    private boolean showIcon;
    private boolean showText;
    private Runnable listener;

    public MenuStripBuilder enableIcon() {
        showIcon = true;
        return this;
    }

    public MenuStripBuilder enableText() {
        showText = true;
        return this;
    }

    public MenuStripBuilder setListener(Runnable listener) {
        this.listener = listener;
        return this;
    }

    public MenuStripItem build() {
        return new MenuStripItem(showIcon, showText, listener);
    }
}
