/*
 * Walks a view tree depth first, each parent before its children, and returns the first match, or
 * null if nothing matches.
 */
package com.lb.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds views in a shown dialog: by their text, or by their class. */
public final class TestViews {

    public static View find(View view, Object textOrClass) {
        // A Class matches by isInstance, so subclasses count too; any other value must equal the
        // TextView's text exactly, case included.
        if (textOrClass instanceof Class ? ((Class<?>) textOrClass).isInstance(view)
                : view instanceof TextView && textOrClass.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), textOrClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
