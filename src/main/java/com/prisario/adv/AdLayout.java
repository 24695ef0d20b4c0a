/*
 * Layout ids for the rate dialog and the progress overlay, by theme and width. All four rate
 * entries resolve to one layout and both progress entries to another, so the variant chosen never
 * changes which layout is inflated.
 */
package com.prisario.adv;

/**
 * Layout ids of the rate dialog (one layout serves the four theme and width variants; the theme
 * picks the stars and the window background) and of the progress overlay.
 */
public final class AdLayout {
    public static final int lightWide = R.layout.adv_rate;
    public static final int lightNarrow = R.layout.adv_rate;
    public static final int darkWide = R.layout.adv_rate;
    public static final int darkNarrow = R.layout.adv_rate;
    public static final int progressWide = R.layout.adv_progress;
    public static final int progressNarrow = R.layout.adv_progress;
}
