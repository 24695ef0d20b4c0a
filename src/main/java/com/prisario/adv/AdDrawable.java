/*
 * Resource ids of the rate dialog's drawables, held as constants so library code refers to them by
 * these names.
 */
package com.prisario.adv;

/**
 * Drawables of the rate dialog: window backgrounds and star selectors, light and dark.
 */
public final class AdDrawable {
    public static final int backgroundLight = R.drawable.adv_background_light;
    public static final int backgroundDark = R.drawable.adv_background_dark;
    public static final int starLight = R.drawable.adv_star_light;
    public static final int starDark = R.drawable.adv_star_dark;
}
