/*
 * Replaces the whole stored set of category intervals with the given list in a single prefs edit,
 * keyed by category name.
 */
package com.prisario.adv.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisario.adv.request.ClassifyInterval;

import java.util.List;

/**
 * Keeps the category intervals of the last gift version config in the "adv_classify" prefs.
 */
public final class ClassifyIntervalStore {

    public static void save(Context context, List<ClassifyInterval> intervals) {
        // clear() first drops categories missing from the new list. An empty list therefore leaves
        // the file empty, and a repeated name keeps its last interval.
        SharedPreferences.Editor editor = context.getSharedPreferences("adv_classify", Context.MODE_PRIVATE)
                .edit().clear();
        for (ClassifyInterval interval : intervals) {
            editor.putLong(interval.getName(), interval.getInterval());
        }
        editor.apply();
    }
}
