/*
 * Stores the puzzle editor's choices in the private "preference_puzzle" file: a mode tag, a stroke
 * position, a template index for each tag, and the path of the chosen free-layout background.
 * Setters write in the background with apply(). Getters fall back to 0, 4 or null when a key has
 * never been written.
 */
package com.prisario.photoeditor.puzzle.editor;

import android.content.Context;
import android.content.SharedPreferences;

public final class PuzzlePrefs {

    private SharedPreferences prefs;

    public PuzzlePrefs(Context context) {
        prefs = context.getSharedPreferences("preference_puzzle", Context.MODE_PRIVATE);
    }

    public final void setTag(int tag) {
        prefs.edit().putInt("key_puzzle_tag", tag).apply();
    }

    public final int getTag() {
        return prefs.getInt("key_puzzle_tag", 0);
    }

    public final void setStroke(int position) {
        prefs.edit().putInt("key_puzzle_stroke", position).apply();
    }

    public final int getStroke() {
        return prefs.getInt("key_puzzle_stroke", 4);
    }

    public final void setTemplateIndex(int tag, int index) {
        // The tag is part of the key, so tag 3 is stored under key_template_index_3 and each tag
        // keeps its own index.
        prefs.edit().putInt("key_template_index_" + tag, index).apply();
    }

    public final int getTemplateIndex(int tag) {
        return prefs.getInt("key_template_index_" + tag, 0);
    }

    public final String getFreeSkin() {
        return prefs.getString("key_free_skin", null);
    }

    public final void setFreeSkin(String path) {
        prefs.edit().putString("key_free_skin", path).apply();
    }
}
