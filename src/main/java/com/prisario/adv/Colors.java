/*
 * Colour resource id of the gift views' button background.
 */
package com.prisario.adv;

/**
 * Colours of the gift views.
 */
public final class Colors {
    public static final int button_background = R.color.appwall_button_background;
}
