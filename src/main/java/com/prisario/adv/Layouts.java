/*
 * Resource ids of the two gift view layouts, one with an image and one with text.
 */
package com.prisario.adv;

/**
 * Layouts of the gift views.
 */
public final class Layouts {
    public static final int gift_image = R.layout.appwall_gift_image;
    public static final int gift_text = R.layout.appwall_gift_text;
}
