/*
 * Accepts only gifts that are already opened or installed. GiftDialogHelper chooses its current
 * gift from the gifts this lets through.
 */
package com.prisario.adv.shower;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.data.GiftFilter;

final class GiftSelectFilter implements GiftFilter {
    @Override
    public final boolean matches(GiftEntity gift) {
        return gift.isOpened() || gift.isInstalled();
    }
}
