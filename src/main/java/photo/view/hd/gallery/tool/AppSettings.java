package photo.view.hd.gallery.tool;

/**
 * Display settings of the album picker.
 */
public final class AppSettings {
    private static final AppSettings instance = new AppSettings();
    /** Albums as a list instead of a grid. */
    private static boolean listLayout;

    public static AppSettings getInstance() {
        return instance;
    }

    public static boolean isListLayout() {
        return listLayout;
    }
}
