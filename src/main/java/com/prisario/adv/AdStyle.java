/*
 * Theme resource id that LoadingDialog passes to its Dialog super constructor.
 */
package com.prisario.adv;

/**
 * Style of the full-screen progress overlay.
 */
public final class AdStyle {
    public static final int theme = R.style.adv_overlay_theme;
}
