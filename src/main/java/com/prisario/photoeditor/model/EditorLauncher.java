/*
 * Builds explicit intents that name the editor and collage activities as class-name strings and
 * starts them from the given activity. The photo goes in as the intent's data. The collage picker
 * gets its preselected paths and its save folder as extras.
 */
package com.prisario.photoeditor.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the photo editor and the collage picker. They are named by class, so the gallery builds
 * without them.
 */
public final class EditorLauncher {

    public static void startPhotoEditor(Activity activity, Uri uri) {
        Intent intent = new Intent();
        // A wrong name fails only when startActivity runs, since nothing checks the class at build
        // time.
        intent.setClassName(activity, "com.prisario.photoeditor.photoeditor.PhotoEditorActivity");
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * images are paths to put in the selection first (null for none); saveDir ends with a
     * separator.
     */
    public static void startPuzzleSelect(Activity activity, List<String> images, String saveDir) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.prisario.photoeditor.puzzle.select.PuzzleSelectActivity");
        if (images != null) {
            // Copied into an ArrayList because this extra requires that type.
            intent.putStringArrayListExtra("images", new ArrayList<>(images));
        }
        // Always put, even when saveDir is null.
        intent.putExtra("save_dir", saveDir);
        activity.startActivity(intent);
    }

    /**
     * The caller that receives a finished collage. No caller hands one in, so it is null.
     */
    public static Object getCallback() {
        // Always returns null.
        return null;
    }
}
