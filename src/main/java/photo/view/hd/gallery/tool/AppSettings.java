/*
 * The settings are kept in static fields, and the single instance holds no state of its own.
 * listLayout can only be changed inside this class, while fastScrollArrows and sortAscending are
 * public and any class can set them.
 */
package photo.view.hd.gallery.tool;

/**
 * Display settings of the album picker and the photo grid.
 */
public final class AppSettings {
    private static final AppSettings instance = new AppSettings();
    /** Albums as a list instead of a grid. */
    private static boolean listLayout;
    public static final int COLUMN_MODE_THREE = 3;
    public static final int COLUMN_MODE_FIVE = 5;
    /** The fast scroll bar shows its jump arrows. */
    public static boolean fastScrollArrows = true;
    /** Oldest first; the picker lists the newest first. */
    public static boolean sortAscending;

    public static AppSettings getInstance() {
        return instance;
    }

    public static boolean isListLayout() {
        return listLayout;
    }
}
