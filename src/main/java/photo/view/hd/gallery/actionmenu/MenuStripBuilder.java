/*
 * Mutable holder of the flags and listener that MenuStripItem's constructor copies; the enable
 * methods only switch a flag on and return the builder, and nothing switches one off.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * What a MenuStripItem is made from: with the overflow icon, with the entries' titles, and the
 * listener that sets its entries.
 */
public final class MenuStripBuilder {
    boolean showIcon;
    boolean showText;
    Runnable listener;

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
}
