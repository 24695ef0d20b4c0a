/*
 * Receives SaveBitmapTask's start and its result path, which is null when saving failed.
 */
package com.prisario.photoeditor.puzzle.editor;

public interface SaveCallback {

    void onStart();

    void onComplete(String path);

}
