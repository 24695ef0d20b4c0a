/*
 * String resource id of the default description text in the gift views.
 */
package com.prisario.adv;

/**
 * Strings of the gift views.
 */
public final class Strings {
    public static final int default_description = R.string.appwall_default_description;
}
