package com.prisario.photoeditor.puzzle.editor.template;

import android.content.Context;

import com.prisario.photoeditor.R;

/**
 * Spacing setting. ratioIndex is the gap between cells in dp and starts at 4.
 */
public final class RatioState {
    private int ratioIndex = 4;

    public final void setRatioIndex(int i) {
        ratioIndex = i;
    }

    /**
     * Cycles 0 → 4 → 9 → 12 → 0. Any other value jumps to 0.
     */
    public final void nextRatio() {
        if (ratioIndex == 0) {
            ratioIndex = 4;
        } else if (ratioIndex == 4) {
            ratioIndex = 9;
        } else if (ratioIndex == 9) {
            ratioIndex = 12;
        } else {
            ratioIndex = 0;
        }
    }

    /**
     * Every value other than 0, 9 and 12 shows the small icon.
     */
    public final int getIconResId() {
        if (ratioIndex == 0) {
            return R.drawable.template_spacing_none;
        }
        if (ratioIndex == 9) {
            return R.drawable.template_spacing_medium;
        }
        if (ratioIndex == 12) {
            return R.drawable.template_spacing_large;
        }
        return R.drawable.template_spacing_small;
    }

    public final int getSpacingPixels(Context context) {
        // Example: 9 at density 2.0 gives 18 px. Fractions are truncated.
        return (int) (((float) ratioIndex) * context.getResources().getDisplayMetrics().density);
    }

    public final int getRatioIndex() {
        return ratioIndex;
    }
}
