/*
 * Checks a name character by character against a fixed set of characters that file names reject,
 * and collects every hit.
 */
package photo.view.hd.gallery.tool;

/**
 * Finds the characters a file name may not hold.
 */
public final class FileNameSanitizer {
    private static final String INVALID = "\\/:*?\"<>|";

    /**
     * The invalid characters of name, in order, or "" when there are none.
     */
    public static String getInvalidChars(String name) {
        StringBuilder found = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            // Example: "a:b?c" appends ':' and '?' and returns ":?"; a repeated bad character is
            // appended each time it occurs.
            if (INVALID.indexOf(name.charAt(i)) >= 0) {
                found.append(name.charAt(i));
            }
        }
        return found.toString();
    }
}
