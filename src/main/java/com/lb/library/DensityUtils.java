/*
 * Unit conversions from dp and sp to pixels, plus vertical text centring.
 */
package com.lb.library;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Converts dp and sp to pixels for the context's display.
 */
public final class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // applyDimension multiplies by the screen density and the cast truncates. For example, 3
        // dp at density 1.5 gives 4.5, which is returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float sp) {
        // The sp unit also scales with the user's font size setting, unlike dp.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * The baseline that centres the paint's text vertically on centerY.
     */
    public static float getTextBaseline(Paint paint, float centerY) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent is positive. With ascent -30 and descent 10 the result is
        // centerY + 10, which puts the middle of the glyphs on centerY.
        return centerY - (fm.ascent + fm.descent) / 2;
    }
}
