/*
 * The constructor attaches the listeners, starts playback, then calls run to refresh the button
 * and the time label. run posts itself again every 500 ms only while the video plays, so each
 * click and the completion call it again to restart or stop the refresh. onPlaybackFinished does
 * nothing here; because neither the class nor the method is final, a subclass can override it.
 */
package photo.view.hd.gallery.model.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.tool.DateFormatter;

/**
 * Plays a video in the VideoView of rootView: the play button pauses and resumes it (selected
 * while playing), the time label shows position and length. onPlaybackFinished is told when the
 * video has ended.
 */
public class VideoController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        View.OnClickListener, Runnable {
    private final VideoView videoView;
    private final View playButton;
    private final TextView timeView;

    public VideoController(View rootView, Context context, Uri uri) {
        // If the layout lacks any of these ids, findViewById returns null and a later call on that
        // view throws.
        videoView = (VideoView) rootView.findViewById(R.id.video_view);
        playButton = rootView.findViewById(R.id.video_play);
        timeView = (TextView) rootView.findViewById(R.id.video_time);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        playButton.setOnClickListener(this);
        videoView.setVideoURI(uri);
        videoView.start();
        run();
    }

    @Override
    public void onClick(View v) {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        run();
    }

    /** Shows the state and the time, again every half second while playing. */
    @Override
    public void run() {
        boolean playing = videoView.isPlaying();
        playButton.setSelected(playing);
        timeView.setText(DateFormatter.formatTime(videoView.getCurrentPosition()) + " / "
                + DateFormatter.formatTime(videoView.getDuration()));
        // Removing first keeps at most one refresh pending, even when a click calls run while
        // another refresh is queued.
        videoView.removeCallbacks(this);
        if (playing) {
            videoView.postDelayed(this, 500);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // run comes first, so the button is unselected and the final time is shown before the hook
        // runs; playback has stopped, so no further refresh is posted.
        run();
        onPlaybackFinished();
    }

    public void onPlaybackFinished() {
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Returning false leaves the error to VideoView's own handling.
        return false;
    }
}
