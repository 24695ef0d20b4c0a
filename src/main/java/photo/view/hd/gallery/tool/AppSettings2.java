package photo.view.hd.gallery.tool;

/**
 * Grid and list settings.
 */
public final class AppSettings2 {
    public static final int COLUMN_MODE_THREE = 3;
    public static final int COLUMN_MODE_FIVE = 5;
    /** The fast scroll bar shows its jump arrows. */
    public static boolean fastScrollArrows = true;
    /** Oldest first; the picker lists the newest first. */
    public static boolean sortAscending;
}
