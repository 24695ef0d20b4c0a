/*
 * Turns a millisecond count into a clock-style play time and a timestamp into the user's long date
 * text, as two static helpers that keep no state.
 */
package photo.view.hd.gallery.tool;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts of the gallery.
 */
public final class DateFormatter {

    /**
     * A play time as "m:ss", or "h:mm:ss" from one hour on; 65000 ms gives "1:05".
     */
    public static String formatTime(long durationMs) {
        // Only whole seconds count, so 59999 ms is truncated to 59 s and prints "0:59".
        long seconds = durationMs / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // Example: 3725000 ms gives 3725 s, 1 hour, 62 % 60 = 2 minutes and 5 seconds, so
            // "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The day of a date in the user's long date format; items of one day share it.
     */
    public static String formatDate(Context context, long millis) {
        return DateFormat.getLongDateFormat(context).format(new Date(millis));
    }
}
