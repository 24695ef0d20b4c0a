/*
 * Static registry that lets the collage screens reach each other: activities register and
 * unregister themselves, and editor layouts are stored under a string key until reset.
 * replaceImage and removeImage forward changes to the select panel of every registered
 * PuzzleSelectActivity, and finishAll closes every registered activity. Both collections are
 * static and accessed without synchronization.
 */
package com.prisario.photoeditor.puzzle;

import android.app.Activity;

import com.prisario.photoeditor.puzzle.select.PuzzleSelectActivity;
import com.prisario.photoeditor.puzzle.select.SelectImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Register of the open collage screens (picker, editor, share) and of the layouts the editors
 * leave behind, keyed by editor class name.
 */
public final class PuzzleHelper {
    /**
     * Registering the same activity twice adds it twice, and unregister removes only one
     * occurrence.
     */
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * One layout per key; putState under an existing key replaces it, and getState on an unknown
     * key returns null.
     */
    private static final Map<String, Object> states = new HashMap<>();

    public static void register(Activity activity) {
        activities.add(activity);
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Drops the saved layouts, which belong to the selection that is about to change.
     */
    public static void reset() {
        states.clear();
    }

    public static void putState(String editor, Object state) {
        states.put(editor, state);
    }

    public static Object getState(String editor) {
        return states.get(editor);
    }

    /**
     * The picker's selection follows a photo replaced in the editor. image must still hold the old
     * path.
     */
    public static void replaceImage(SelectImage image, String path) {
        // Every registered picker is updated; with none registered nothing happens.
        for (Activity activity : activities) {
            if (activity instanceof PuzzleSelectActivity) {
                ((PuzzleSelectActivity) activity).getSelectPanel().updateImagePath(image, path);
            }
        }
    }

    /**
     * The picker's selection loses a photo deleted in the editor.
     */
    public static void removeImage(SelectImage image) {
        for (Activity activity : activities) {
            if (activity instanceof PuzzleSelectActivity) {
                ((PuzzleSelectActivity) activity).getSelectPanel().removeImage(image);
            }
        }
    }

    /**
     * The collage at path is done: every collage screen closes.
     */
    public static void finishAll(String path) {
        // Iterates a copy, so the loop is not disturbed if an activity unregisters itself while
        // the activities are being finished.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
