/*
 * Holds one spacing value in dp and derives from it the next step of a fixed cycle, a matching
 * icon and a pixel size for the current display. Nothing is checked: setSpacing stores any int,
 * and the other methods map unknown values through their last branch.
 */
package com.prisario.photoeditor.puzzle.editor.template;

import android.content.Context;

import com.prisario.photoeditor.R;

/**
 * Spacing setting: the gap between cells in dp, which starts at 4.
 */
public final class SpacingState {
    private int spacing = 4;

    /**
     * Any value is kept as given; for example 6 shows the small icon and steps to 0 next.
     */
    public final void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Cycles 0 → 4 → 9 → 12 → 0. Any other value jumps to 0.
     */
    public final void nextSpacing() {
        if (spacing == 0) {
            spacing = 4;
        } else if (spacing == 4) {
            spacing = 9;
        } else if (spacing == 9) {
            spacing = 12;
        } else {
            spacing = 0;
        }
    }

    /**
     * Every value other than 0, 9 and 12 shows the small icon.
     */
    public final int getIconResId() {
        if (spacing == 0) {
            return R.drawable.template_spacing_none;
        }
        if (spacing == 9) {
            return R.drawable.template_spacing_medium;
        }
        if (spacing == 12) {
            return R.drawable.template_spacing_large;
        }
        return R.drawable.template_spacing_small;
    }

    /**
     * Negative spacing gives negative pixels, since the product is never clamped.
     */
    public final int getSpacingPixels(Context context) {
        // Example: 9 at density 2.0 gives 18 px. Fractions are truncated.
        return (int) (spacing * context.getResources().getDisplayMetrics().density);
    }

    public final int getSpacing() {
        return spacing;
    }
}
