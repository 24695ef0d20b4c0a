/*
 * View ids of the gift layouts, held as constants so gift view code can refer to them by these
 * short names.
 */
package com.prisario.adv;

/**
 * View ids of the gift views.
 */
public final class Ids {
    public static final int icon = R.id.appwall_icon;
    public static final int title = R.id.appwall_title;
    public static final int action = R.id.appwall_action;
    public static final int image = R.id.appwall_image;
    public static final int close = R.id.appwall_close;
    public static final int container = R.id.appwall_container;
    public static final int description = R.id.appwall_description;
}
