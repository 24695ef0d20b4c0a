/*
 * Runnable that passes one gift and a new GiftRateTable to GiftLoader's rateGift, so RateDialog
 * can hand this work to TaskExecutor instead of calling it inline.
 */
package com.prisario.adv.dialog;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.migration.GiftLoader;
import com.prisario.appwall.migration.GiftRateTable;

final class GiftShowTask implements Runnable {

    final RateDialog rateDialog;
    final GiftEntity gift;

    GiftShowTask(RateDialog rateDialog, GiftEntity gift) {
        this.rateDialog = rateDialog;
        this.gift = gift;
    }

    @Override
    public final void run() {
        GiftLoader.getInstance().rateGift(gift, new GiftRateTable());
    }

}
