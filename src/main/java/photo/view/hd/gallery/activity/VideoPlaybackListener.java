/*
 * Ties video playback to VideoPlayerActivity through VideoController's callbacks. The activity
 * ends when playback finishes, if it asked to.
 */
package photo.view.hd.gallery.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.lb.library.AndroidUtil;

import photo.view.hd.gallery.model.video.VideoController;

final class VideoPlaybackListener extends VideoController {
    final VideoPlayerActivity activity;

    VideoPlaybackListener(VideoPlayerActivity activity, View rootView, Context context, Uri uri) {
        super(rootView, context, uri);
        this.activity = activity;
    }

    @Override
    public final void onPlaybackFinished() {
        // When finishOnCompletion is false the activity stays open after playback ends.
        if (this.activity.finishOnCompletion) {
            AndroidUtil.end(this.activity);
        }
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        // Errors are passed unchanged to VideoController, which decides the return value.
        return super.onError(player, what, extra);
    }
}
