/*
 * onCreate reads the duration and rotation through a MediaMetadataRetriever, hands that retriever
 * to FrameStripLoader on a single executor, and starts the MediaPlayer preparing asynchronously.
 * Listener classes in the package read and write the package-private fields directly. Three pieces
 * of state steer playback: stopped forces a fresh prepare, endChanged does the same once the range
 * end has moved, and the progress poll runs only while it is posted on the handler. Saving shows a
 * dialog and runs VideoCutTask on a new thread, whose callbacks return through onProgress and
 * onFinished off the UI thread.
 */
package com.prisario.photoeditor.videoeditor;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lb.library.TimeUtil;
import com.prisario.photoeditor.R;
import com.prisario.photoeditor.Value;
import com.prisario.photoeditor.videoeditor.rangeview.RangeView;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cuts a time range out of the video whose file the Intent's data names (a file Uri or a path).
 * The video plays in a frame over a range bar with a strip of its frames; the range and the
 * progress line are percentages of the duration, and save copies the range into a new MP4 in
 * VideoClipper's output folder on a worker thread.
 */
public class VideoCutActivity extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback, ClipCallback {
    View loadingView;
    Handler handler;
    Runnable loadingRunnable;
    RangeView rangeView;
    Drawable backgroundDrawable;
    FrameLayout videoFrame;
    MediaPlayer mediaPlayer;
    View playButton;
    TextView timeText;
    /**
     * Percentages of the whole duration, mirroring the RangeView, which keeps rangeStart below
     * rangeEnd.
     */
    int rangeStart = 0;
    int rangeEnd = 100;
    int rangeProgress = 0;
    boolean endChanged;
    /**
     * A float percentage of the whole video, not of the range.
     */
    float playProgress;
    ExecutorService executor;
    MediaSource source;
    /**
     * Rotation in degrees from the metadata, 0 when absent; VideoClipper receives it.
     */
    int orientation;
    int durationMs;
    /**
     * Created anew by each save, and read by onProgress and ClipResultTask.
     */
    ProgressDialog progressDialog;
    private TextView rangeText;
    private Runnable progressUpdater;
    // True while the player is stopped and must be prepared again to play.
    private boolean stopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cut);
        // The Intent must carry data; only the path part of its Uri is used.
        this.source = new MediaSource(getIntent().getData().getPath());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(this.source.getPath());
        // The duration metadata is required: if it is missing, parseInt throws and onCreate fails.
        this.durationMs = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        // A missing rotation tag counts as 0 degrees.
        this.orientation = rotation == null ? 0 : Integer.parseInt(rotation);
        this.handler = new Handler();
        this.loadingView = findViewById(R.id.video_loading);
        // The spinner only shows when the frame strip takes longer than a moment.
        this.loadingRunnable = new ShowViewRunnable(this.loadingView);
        this.handler.postDelayed(this.loadingRunnable, 300);
        this.rangeView = (RangeView) findViewById(R.id.video_range);
        this.rangeView.setRangeChangeListener(new VideoCutRangeListener(this));
        this.videoFrame = (FrameLayout) findViewById(R.id.video_frame);
        ((SurfaceView) findViewById(R.id.video_surface)).getHolder().addCallback(this);
        this.playButton = findViewById(R.id.video_play);
        this.playButton.setOnClickListener(this);
        findViewById(R.id.video_save).setOnClickListener(this);
        this.timeText = (TextView) findViewById(R.id.video_time);
        this.rangeText = (TextView) findViewById(R.id.video_range_text);
        this.timeText.setText(TimeFormatter.format(0));
        // Fills the range label for the initial 0 to 100 range, that is 0:00 to the full duration.
        updateRange();
        // One worker keeps frame extraction off the UI thread; onDestroy shuts it down with
        // shutdownNow.
        this.executor = Executors.newSingleThreadExecutor();
        // The retriever passes to the loader, which releases it.
        this.executor.execute(new FrameStripLoader(retriever, this.durationMs, getResources(), new VideoCutDrawableCallback(this)));
        this.progressUpdater = new PlaybackProgressUpdater(this);
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnPreparedListener(new VideoCutPreparedListener(this));
        this.mediaPlayer.setOnCompletionListener(new VideoCutCompletionListener(this));
        this.mediaPlayer.setOnErrorListener(new VideoCutErrorListener(this));
        try {
            this.mediaPlayer.setDataSource(this.source.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            // Without a data source the player cannot prepare, so play is disabled and no poll is
            // started.
            this.playButton.setEnabled(false);
            return;
        }
        // Playback starts once prepared, at the range start.
        this.mediaPlayer.prepareAsync();
        // Polling begins before preparation completes; the poll does nothing while the player is
        // not playing.
        this.handler.postDelayed(this.progressUpdater, 100);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_save) {
            saveVideo();
        } else if (this.mediaPlayer.isPlaying()) {
            pausePlayback();
        } else {
            // A fresh prepare is needed when stopped, after the range end moved, or once the
            // position reached the range end; for example 45000 ms with duration 60000 and
            // rangeEnd 75 gives 45000 >= 45000, so playback restarts.
            if (this.stopped || this.endChanged || this.mediaPlayer.getCurrentPosition() >= this.mediaPlayer.getDuration() * this.rangeEnd / 100) {
                // Playing again from the range start goes through the prepared listener.
                if (!this.stopped) {
                    this.mediaPlayer.stop();
                }
                this.stopped = false;
                this.endChanged = false;
                this.mediaPlayer.prepareAsync();
            } else {
                this.mediaPlayer.start();
                // Clears the play overlay that pausePlayback set.
                this.videoFrame.setForeground(null);
            }
            // Removing before posting leaves exactly one poll chain, whatever was posted before.
            this.handler.removeCallbacks(this.progressUpdater);
            this.handler.postDelayed(this.progressUpdater, 100);
        }
    }

    /**
     * The overlay marks the paused state; the poll keeps running but skips its work while the
     * player is paused.
     */
    private void pausePlayback() {
        this.mediaPlayer.pause();
        this.videoFrame.setForeground(ContextCompat.getDrawable(this, Value.playOverlay));
    }

    /**
     * Package-visible for the completion listener; after stop the next play must prepare again,
     * which the stopped flag records.
     */
    void stopPlayback() {
        this.mediaPlayer.stop();
        this.stopped = true;
        this.handler.removeCallbacks(this.progressUpdater);
    }

    /**
     * Shows the start and end of the range as times.
     */
    void updateRange() {
        // Example: durationMs 90000, rangeStart 10 and rangeEnd 50 give 0:09 and 0:45; the long
        // cast keeps durationMs times the percentage from overflowing.
        this.rangeText.setText(getString(R.string.video_range, TimeFormatter.format((long) this.durationMs * this.rangeStart / 100), TimeFormatter.format((long) this.durationMs * this.rangeEnd / 100)));
    }

    /**
     * Shows the time from the range start to playProgress.
     */
    void updateProgress() {
        // Example: playProgress 30.5, rangeStart 20 and durationMs 60000 give 10.5*60000/100 =
        // 6300 ms, shown as 0:06; a position before the range start shows 0:00.
        this.timeText.setText(TimeFormatter.format((long) (Math.max(0, this.playProgress - this.rangeStart) * this.durationMs / 100)));
    }

    private void saveVideo() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setMessage(getString(R.string.video_saving));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        // From a percentage of milliseconds to microseconds: ms*p/100*1000 = ms*p*10, so 60000 ms
        // at 25 percent gives 15,000,000 us.
        long startUs = (long) this.durationMs * this.rangeStart * 10;
        // The same conversion applied to the width of the range, rangeEnd minus rangeStart.
        long durationUs = (long) this.durationMs * (this.rangeEnd - this.rangeStart) * 10;
        // The quoted VID is literal text, and the rest is a date pattern applied to the current
        // time.
        String fileName = TimeUtil.format(System.currentTimeMillis(), "'VID'_yyyyMMdd_HHmmss") + ".mp4";
        // A new thread each time: a failed cut prepares a Looper on its thread for the error dialog.
        new Thread(new VideoCutTask(this, startUs, durationUs, fileName)).start();
    }

    @Override
    public void onProgress(int percent) {
        // Runs on the cutting thread with values from 0 to 100, which matches the dialog's default
        // maximum of 100.
        this.progressDialog.setProgress(percent);
    }

    @Override
    public void onFinished(boolean ok, String path) {
        if (!ok) {
            // Failures arrive from VideoClipper's error dialog; quitting its Looper lets the cut return.
            Looper.myLooper().quit();
        }
        // Both outcomes finish on the UI thread, where the dialog is dismissed.
        runOnUiThread(new ClipResultTask(this, ok, path));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only surface creation is handled; size changes and destruction leave the player as it
        // is.
        this.mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback with the overlay, and only a click resumes it.
        if (this.mediaPlayer.isPlaying()) {
            pausePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, both the spinner and the poll.
        this.handler.removeCallbacksAndMessages(null);
        // shutdownNow rejects new tasks and interrupts the strip loader if it is still running.
        this.executor.shutdownNow();
        this.mediaPlayer.release();
    }
}
