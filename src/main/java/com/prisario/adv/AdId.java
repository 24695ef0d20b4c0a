/*
 * Rate dialog view ids held as constants: the container, close button and rate hint, plus the gift
 * stub and the gift view's image, title and description.
 */
package com.prisario.adv;

/**
 * View ids of the rate dialog.
 */
public final class AdId {
    public static final int rateContainer = R.id.adv_rate_container;
    public static final int closeButton = R.id.adv_close;
    public static final int giftStub = R.id.adv_gift_stub;
    public static final int giftView = R.id.adv_gift_view;
    public static final int giftImage = R.id.adv_gift_image;
    public static final int giftTitle = R.id.adv_gift_title;
    public static final int giftDescription = R.id.adv_gift_description;
    public static final int rateHint = R.id.adv_rate_hint;
}
