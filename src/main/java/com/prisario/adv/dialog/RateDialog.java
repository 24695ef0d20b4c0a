/*
 * Shows a star-rating dialog that can also carry one gift promotion, and keeps the dialog on
 * screen in a static field. showRate builds it. The constructor picks one of four layouts from the
 * theme and width flags, counts rounds in AdSettings to decide whether to add a gift, and connects
 * StarRatingController to onRateSelected. The close button and a high rating both go through
 * dismissRate and then run the callback. Every dismiss clears sInstance.
 */
package com.prisario.adv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.adv.AdDrawable;
import com.prisario.adv.AdId;
import com.prisario.adv.AdLayout;
import com.prisario.adv.settings.AdSettings;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.data.GiftDataSource;
import com.prisario.appwall.image.AppWallBitmapLoader;
import com.prisario.appwall.util.AppWallLog;
import com.lb.library.DisplayUtils;
import com.lb.library.Logger;
import com.lb.library.concurrent.TaskExecutor;

import java.util.List;

public final class RateDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener, OnRateListener {

    /**
     * Picks the layout in the constructor and the window background in show.
     */
    private boolean lightTheme;
    private boolean wideLayout;

    /**
     * Uses a Holo dialog theme with no action bar. The callback runs after the dialog is closed
     * with the close button or with a high rating.
     */
    private RateDialog(Activity activity, Runnable callback, boolean lightTheme, boolean wideLayout) {
        super(activity, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.callback = callback;
        this.activity = activity;
        this.lightTheme = lightTheme;
        this.wideLayout = wideLayout;

        setContentView(lightTheme ? (wideLayout ? AdLayout.lightWide : AdLayout.lightNarrow)
                : (wideLayout ? AdLayout.darkWide : AdLayout.darkNarrow));

        // init gift
        if (AppWallManager.getInstance().getConfig().isEnabled()) {
            // The round is saved before it is tested, so while the wall is enabled the first
            // dialog never shows a gift and later dialogs try to. For example, a stored 0 becomes
            // 1 and is skipped, and a stored 1 becomes 2 and shows a gift.
            int round = AdSettings.getGiftRound(getContext()) + 1;
            AdSettings.setGiftRound(getContext(), round);
            if (round > 1) {
                showGiftAd();
            }
        }

        // Star taps from the rate container reach onRateSelected through the controller.
        new StarRatingController((ViewGroup) findViewById(AdId.rateContainer), lightTheme)
                .setListener(this);
        findViewById(AdId.closeButton).setOnClickListener(this);
        // Listening for dismiss lets onDismiss clear sInstance however the dialog closes.
        setOnDismissListener(this);
    }

    /**
     * Returns early when there is no data source or RateGiftFilter accepts no gift. Otherwise it
     * picks one gift, raises its show count, queues its rating work, and fills the gift view.
     */
    private void showGiftAd() {
        GiftDataSource dataSource = AppWallManager.getInstance().getDataSource();
        if (dataSource == null)
            return;

        List<GiftEntity> gifts = dataSource.filterGifts(new RateGiftFilter(this));
        if (gifts.isEmpty())
            return;
        GiftEntity ad = null;
        // A priority-0 gift at the head moves to the back, so the scan and the fallback both start
        // from the next gift, unless it is the only one.
        if (gifts.get(0).getPriority() == 0) {
            gifts.add(gifts.remove(0));
        }
        int lastShowCount = -1;
        // Picks the first gift whose show count is zero, is not a multiple of 3, or is lower than
        // the previous gift's count. For counts 3, 6, 4 it picks the 4. For 3, 6, 3 it picks the
        // last 3, because 3 < 6. For 3, 6, 9 none qualify.
        for (int i = 0, size = gifts.size(); i < size; i++) {
            GiftEntity gift = gifts.get(i);
            int showCount = gift.getShowCount();
            if (showCount == 0 || showCount % 3 != 0 || lastShowCount != -1 && showCount < lastShowCount) {
                ad = gift;
                break;
            }
            lastShowCount = showCount;
        }
        // When no gift qualifies, the head of the reordered list is used.
        if (ad == null) {
            ad = gifts.get(0);
        }

        // The count is raised on the entity before GiftShowTask is queued, so the task sees the
        // new count.
        ad.setShowCount(ad.getShowCount() + 1);
        TaskExecutor.getInstance().execute(new GiftShowTask(this, ad));

        View adView = null;

        // A ViewStub has a parent only until it is inflated. If the stub is missing or already
        // inflated, the view is found by the giftView id instead.
        ViewStub giftStub = (ViewStub) findViewById(AdId.giftStub);
        if (giftStub != null && giftStub.getParent() != null) {
            adView = giftStub.inflate();
        } else {
            adView = findViewById(AdId.giftView);
        }
        if (adView == null)
            return;

        ImageView icon = (ImageView) adView.findViewById(AdId.giftImage);
        TextView title = (TextView) adView.findViewById(AdId.giftTitle);
        TextView description = (TextView) adView.findViewById(AdId.giftDescription);

        AppWallBitmapLoader.load(icon, ad.getIconUrl());

        title.setText(ad.getTitle());
        description.setText(ad.getDescription());

        // The tag lets onClick tell a gift tap from the close button and open that exact gift.
        adView.setTag(ad);
        adView.setOnClickListener(this);

    }

    /**
     * Window settings are applied after super.show: a transparent background, a width from
     * DisplayUtils, wrap-content height and half dimming. The themed background drawable is then
     * set over the transparent one.
     */
    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DisplayUtils.getDialogWidth(getContext());
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.horizontalMargin = 0.0f;
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(
                    lightTheme ? AdDrawable.backgroundLight : AdDrawable.backgroundDark);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After this, dismissRate does nothing until showRate sets a new dialog.
        sInstance = null;
    }

    @Override
    public void onClick(View view) {
        // Taps on other views, with no GiftEntity tag, do nothing.
        if (AdId.closeButton == view.getId()) {
            dismissRate();
            if (callback != null)
                callback.run();
        } else if (view.getTag() != null && view.getTag() instanceof GiftEntity) {
            GiftEntity ad = (GiftEntity) view.getTag();
            AppWallManager.getInstance().openGift(ad);
        }
    }

    /**
     * index is the zero-based star index. Any tap marks the app as rated. Indexes 0 to 2 show a
     * hint and keep the dialog open. Index 3 or more opens the store page, closes the dialog and
     * runs the callback, if there is one.
     */
    @Override
    public void onRateSelected(int index) {
        AdSettings.markRated(getContext());
        if (index < 3) {
            findViewById(AdId.rateHint).setVisibility(View.VISIBLE);
        } else {
            // Opens the app's store listing, built from the package name, then closes and
            // continues the same way the close button does.
            AppWallLog.openUrl(getContext(),
                    "https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
            dismissRate();
            if (callback != null)
                callback.run();
        }

    }

    // -------------------单例管理--------------------------

    private Runnable callback;
    private Activity activity;
    /**
     * The dialog that dismissRate acts on. showRate sets it; onDismiss and dismissRate clear it.
     */
    private static RateDialog sInstance;

    /**
     * Does nothing for a null or finishing activity.
     */
    public static void showRate(Activity activity, Runnable callback, boolean lightTheme,
                                boolean wideLayout) {
        if (activity == null || activity.isFinishing())
            return;
        sInstance = new RateDialog(activity, callback, lightTheme, wideLayout);
        sInstance.show();
    }

    /**
     * An exception from dismiss is logged rather than thrown, and sInstance is cleared either way,
     * so callers still go on to run their callback.
     */
    private static void dismissRate() {
        try {
            if (sInstance != null) {
                sInstance.dismiss();
            }
        } catch (Exception e) {
            Logger.error("RateDialog", e);
        } finally {
            sInstance = null;
        }
    }

}
