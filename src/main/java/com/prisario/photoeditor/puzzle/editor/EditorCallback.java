/*
 * Contract through which one editor is attached to a container, asked for its output bitmap, given
 * picked images, and made to hand its layout state to the next editor through getResult and
 * applyResult.
 */
package com.prisario.photoeditor.puzzle.editor;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.prisario.photoeditor.puzzle.select.SelectImage;

/**
 * One editor of the puzzle screen: the template pager or the free layout.
 */
public interface EditorCallback {

    void attachTo(ViewGroup container);

    /**
     * null when there is nothing to save yet.
     */
    Bitmap captureBitmap();

    void onImageSelected(int requestCode, SelectImage origin, String path);

    /**
     * The layout state that PuzzleActivity keeps across editor switches.
     */
    Object getResult();

    void applyResult(Object result);
}
