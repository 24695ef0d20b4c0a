/*
 * Plays one video, the starting intent's data URI. initViews reads the finish flag before it
 * builds a VideoPlaybackListener from this activity, the root view and that URI, so the flag is
 * already set when the listener exists.
 */
package photo.view.hd.gallery.activity;

import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.base.BaseActivity;

/**
 * Plays the video of the intent's data; with EXTRA_FINISH_ON_COMPLETION it ends when the video
 * does.
 */
public final class VideoPlayerActivity extends BaseActivity {
    /**
     * False when the starting intent has no EXTRA_FINISH_ON_COMPLETION extra.
     */
    boolean finishOnCompletion;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected final void initViews(View rootView, Bundle savedInstanceState) {
        finishOnCompletion = getIntent().getBooleanExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, false);
        new VideoPlaybackListener(this, rootView, this, getIntent().getData());
    }
}
