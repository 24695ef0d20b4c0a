/*
 * A single process-wide instance. Until init runs, config is a default AppWallConfig and the data
 * source is null, so show does nothing. init copies the debug flag to the logging switches, sets
 * up the gift database, then creates the data source, gives it the config's two intervals and
 * starts it. openGift and show read gifts from that source, and clicks are recorded through
 * GiftStore on a background task.
 */
package com.prisario.appwall;

import android.app.Activity;
import android.content.Context;

import com.prisario.appwall.data.GiftDataSource;
import com.prisario.appwall.data.GiftFilter;
import com.prisario.appwall.migration.GiftDatabase;
import com.prisario.appwall.migration.GiftStore;
import com.prisario.appwall.util.AppWallLog;
import com.prisario.appwall.util.AppWallUtil;
import com.lb.library.concurrent.TaskExecutor;

/**
 * Entry of the gift wall: keeps its config, opens its store and starts loading the gift list,
 * opens gifts and shows the gift screen.
 */
public final class AppWallManager {

    private static final AppWallManager instance = new AppWallManager();

    private Context context;
    private AppWallConfig config = new AppWallConfig();
    private GiftDataSource dataSource;

    public static AppWallManager getInstance() {
        return instance;
    }

    public void init(Context context, AppWallConfig config) {
        // Keeps the application context, so this singleton holds no activity.
        this.context = context.getApplicationContext();
        this.config = config;
        AppWallLog.enabled = config.isDebug();
        AppWallUtil.DEBUG = config.isDebug();
        GiftDatabase.init(this.context);
        dataSource = new GiftDataSource(this.context);
        dataSource.setGiftUpdateTime(config.getInterval());
        dataSource.setSubUpdateTime(config.getSubInterval());
        dataSource.start();
    }

    public AppWallConfig getConfig() {
        return config;
    }

    public GiftDataSource getDataSource() {
        return dataSource;
    }

    /**
     * Returns the same object as getDataSource, under a second name.
     */
    public GiftDataSource getGiftLoader() {
        return dataSource;
    }

    public GiftStore getGiftStore() {
        return GiftStore.getInstance();
    }

    /**
     * Marks the gift clicked, in the store too, and opens its store page.
     */
    public void openGift(final GiftEntity gift) {
        gift.setClicked(true);
        // The click flag is set in memory first and the save runs off the calling thread, so the
        // store page opens without waiting for the write.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                GiftStore.getInstance().save(gift);
            }
        });
        // Uses the context set by init, so init must have run first.
        AppWallLog.openUrl(context, "https://play.google.com/store/apps/details?id=" + gift.getPackageName());
    }

    /**
     * Opens the gift screen with the picked gift first and the other gifts not clicked or
     * installed below it; nothing when there is none.
     */
    public void show(Activity activity) {
        final GiftEntity gift = dataSource == null ? null : dataSource.pickGift(Integer.MAX_VALUE, true);
        if (gift != null) {
            GiftDisplayActivity.show(activity, gift, dataSource.filterGifts(new GiftFilter() {
                @Override
                public boolean matches(GiftEntity other) {
                    // The filter matches the picked gift itself and any gift already clicked or
                    // installed; filterGifts decides what to do with the matches.
                    return other == gift || other.isClicked() || other.isInstalled();
                }
            }), null);
        }
    }
}
