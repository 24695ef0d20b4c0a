/*
 * Single-method callback that receives the two views whose places are swapped.
 */
package com.prisario.photoeditor.puzzle.editor.template;

import android.view.View;

/**
 * Told when a cell of the table is dragged onto another one.
 */
public interface OnSwapListener {

    void swapViews(View from, View to);
}
