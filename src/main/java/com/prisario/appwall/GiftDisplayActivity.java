/*
 * Static fields carry the data from show to the screen, because the intent carries none: show
 * stores the gift, picks and listener, then starts the screen, and onCreate takes them. The
 * listener moves into an instance field and its static slot is emptied. finish calls onClosed once
 * and clears the helper's reference to this screen.
 */
package com.prisario.appwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.prisario.adv.agent.AdStateListener;
import com.prisario.appwall.gift.view.ImageGiftView;
import com.prisario.appwall.gift.view.TextGiftView;
import com.prisario.appwall.image.BitmapDiskLoader;
import com.prisario.appwall.util.AppWallLog;
import com.lb.library.FileUtil;

import java.util.List;

/**
 * Dialog-like screen with a gift (with its poster when the poster file is on disk, else as text)
 * and the picked gifts below it. The listener hears onUsed when it shows and onClosed when it
 * closes, so the flow that showed it goes on.
 */
public final class GiftDisplayActivity extends Activity {

    private static GiftEntity pendingGift;
    private static List<GiftEntity> pendingPicks;
    private static AdStateListener pendingListener;

    private AdStateListener listener;

    /**
     * current may be null; listener may be null.
     */
    public static void show(Context context, GiftEntity current, List<GiftEntity> picks, AdStateListener listener) {
        pendingGift = current;
        pendingPicks = picks;
        pendingListener = listener;
        Intent intent = new Intent(context, GiftDisplayActivity.class);
        // Starting an activity from a context that is not an activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pendingListener;
        // Emptied at once, so a later screen never reports to this listener. The gift and picks
        // stay in their slots.
        pendingListener = null;
        GiftDialogHelper.shown = this;

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        if (pendingGift != null) {
            content.addView(createView(pendingGift));
        }
        // picks must not be null. Each pick is shown as text, even when it has a poster.
        for (GiftEntity pick : pendingPicks) {
            content.addView(new TextGiftView(this, pick).getView());
        }
        setContentView(content);
        if (listener != null) {
            listener.onUsed();
        }
    }

    private View createView(GiftEntity gift) {
        String url = gift.getPosterUrl();
        // The poster is used only when its file is already on disk, and nothing is downloaded
        // here. A missing url, path or file falls back to the text view.
        String path = url == null ? null : AppWallLog.getLocalPath(url);
        Bitmap poster = path != null && FileUtil.isFileExists(path) ? BitmapDiskLoader.decodeFile(url, path) : null;
        return poster != null ? new ImageGiftView(this, gift, poster).getView() : new TextGiftView(this, gift).getView();
    }

    @Override
    public void finish() {
        super.finish();
        // Only the screen still registered clears the helper, so a newer screen stays reachable
        // through it.
        if (GiftDialogHelper.shown == this) {
            GiftDialogHelper.shown = null;
        }
        if (listener != null) {
            // The field is cleared before the call, so a second finish() skips the listener.
            AdStateListener closed = listener;
            listener = null;
            closed.onClosed();
        }
    }
}
