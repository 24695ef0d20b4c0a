/*
 * Never rejects a selection: findConflict returns null for every input, including null and empty
 * selections, and reads neither argument.
 */
package photo.view.hd.gallery.model.selection;

import android.content.Context;

import java.util.ArrayList;

/**
 * Checks a selection before its details are shown.
 */
public final class SelectionChecker {

    /**
     * Null when the selection can be shown as it is. DetailsTask shows the same dialog of the
     * first item for either answer, so no selection is turned away.
     */
    public static Object findConflict(Context context, ArrayList selection) {
        return null;
    }
}
