/*
 * Handles the free-layout panel's close button by calling PuzzleActivity.switchMode(0); the
 * activity decides what mode 0 shows.
 */
package com.prisario.photoeditor.puzzle.editor.free;

import android.view.View;

import com.prisario.photoeditor.puzzle.editor.PuzzleActivity;

final class RootClickListener implements View.OnClickListener {

    final FreeLayoutView owner;
    final PuzzleActivity activity;

    RootClickListener(FreeLayoutView owner, PuzzleActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.switchMode(0);
    }
}
