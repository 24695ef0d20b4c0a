/*
 * Accepts a gift for the rate dialog when its priority is at least 5, or when it is already opened
 * or installed. For example, a priority-4 gift with neither flag is rejected.
 */
package com.prisario.adv.dialog;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.data.GiftFilter;

final class RateGiftFilter implements GiftFilter {

    final RateDialog rateDialog;

    RateGiftFilter(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public final boolean matches(GiftEntity gift) {
        return gift.getPriority() >= 5 || gift.isOpened() || gift.isInstalled();
    }

}
