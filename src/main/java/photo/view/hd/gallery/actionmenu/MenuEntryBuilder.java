/*
 * Fluent builder for MenuEntry: each setter stores one value and returns the builder, and build
 * hands title, icons and listener to the package-private constructor, leaving options unset.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Builds a MenuEntry; the icons default to MenuBar.DEFAULT_ICON (none).
 */
public final class MenuEntryBuilder {
    private final String title;
    private int icon = MenuBar.DEFAULT_ICON;
    private int activeIcon = MenuBar.DEFAULT_ICON;
    private Runnable listener;

    public MenuEntryBuilder(String title) {
        this.title = title;
    }

    public MenuEntryBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public MenuEntryBuilder setActiveIcon(int activeIcon) {
        this.activeIcon = activeIcon;
        return this;
    }

    public MenuEntryBuilder setListener(Runnable listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call makes a new entry from the current values, so one builder can yield several
     * entries.
     */
    public MenuEntry build() {
        return new MenuEntry(title, icon, activeIcon, listener);
    }
}
