/*
 * Tests the video cutter on a small MP4 written to external storage. Robolectric shadows answer
 * for the media player, metadata retriever and extractor, and TimedExtractorShadow adds per-second
 * timing. setUp registers ten one-second samples per track; video bytes hold the sample's index
 * and audio bytes 100 plus it, so the saved file's bytes show exactly which samples were cut. Each
 * test opens the activity with an edit intent and drags on the range bar by percentages, and since
 * the clip is 10 s, 20% means 2 s. waitFor pumps the main looper while the cut and the frame strip
 * run on their own threads.
 */
package com.prisario.photoeditor.videoeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prisario.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The video cutter on a 10 s MP4 on external storage. Robolectric's shadows stand for the
 * platform's media code: the player and the retriever answer from what the test registers, the
 * extractor serves registered samples and the muxer writes the samples it gets into the file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoCutActivityTest.TimedExtractorShadow.class)
public class VideoCutActivityTest {
    /**
     * Each sample is 4 bytes, and there are 10 per track, so 40 bytes per track.
     */
    private static final int SAMPLE_SIZE = 4;
    private static final int SAMPLES = 10;
    private File video;

    @Before
    public void setUp() throws IOException {
        this.video = new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4");
        this.video.getParentFile().mkdirs();
        // Video samples hold their index, audio samples 100 plus it.
        byte[] videoSamples = samples(0);
        byte[] audioSamples = samples(100);
        try (FileOutputStream out = new FileOutputStream(this.video)) {
            // An ISO media file: an ftyp box, then an mdat box with the samples.
            out.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
            // The mdat size counts its 8-byte header plus both tracks: 8 + 2 × 10 × 4 = 88.
            out.write(ByteBuffer.allocate(8).putInt(8 + 2 * SAMPLES * SAMPLE_SIZE).put("mdat".getBytes()).array());
            out.write(videoSamples);
            out.write(audioSamples);
        }
        String path = this.video.getPath();
        // The registrations below are keyed on this path, matching the file the activity opens.
        DataSource source = DataSource.toDataSource(path);
        // A 10 000 ms duration and one 16 x 9 frame at time 0 for the retriever.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(10000, 0));
        // 10 000 000 µs makes the video track 10 s long, one second per sample.
        addTracks(source, 10000000L, videoSamples, audioSamples);
        // Seek tasks run at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void opensWithTheWholeVideoInRangeAndPlaysIt() {
        VideoCutActivity activity = open();
        assertEquals("0:00 - 0:10", text(activity, R.id.video_range_text));
        assertEquals("0:00", text(activity, R.id.video_time));
        // Opening starts playback at once, with no frame laid over the video.
        assertTrue(activity.mediaPlayer.isPlaying());
        assertNull(activity.videoFrame.getForeground());
        // The frame strip becomes the range bar's background and the spinner goes.
        waitFor(() -> activity.rangeView.getBackground() instanceof BitmapDrawable);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
    }

    @Test
    public void draggingTheRangeShowsItsTimesAndSeeksThePlayer() {
        VideoCutActivity activity = open();
        // Dragging the start handle from 0% to 20% sets the start to 2 s.
        drag(activity, 0, 20);
        // The drag pauses playback and moves the player to the new start.
        assertFalse(activity.mediaPlayer.isPlaying());
        // Paused, so the frame is laid over the video again.
        assertNotNull(activity.videoFrame.getForeground());
        assertEquals(2000, activity.mediaPlayer.getCurrentPosition());
        assertEquals("0:02 - 0:10", text(activity, R.id.video_range_text));
        // Dragging the end handle from 100% to 60% sets the end to 6 s.
        drag(activity, 100, 60);
        assertEquals("0:02 - 0:06", text(activity, R.id.video_range_text));
        // Moving the progress line seeks one percent past it.
        drag(activity, 40, 40);
        // 41% of 10 000 ms is 4100.
        assertEquals(4100, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void saveCutsTheRangeIntoANewFileAndReportsIt() throws Exception {
        VideoCutActivity activity = open();
        drag(activity, 0, 20);
        drag(activity, 100, 60);
        activity.findViewById(R.id.video_save).performClick();
        // The cut runs on its own thread, so the test waits for its toast before checking anything
        // else.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The new file is scanned and named in the toast.
        File output = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        // The file goes into VideoClipper.outputDir, named VID_ followed by 8 digits, an
        // underscore and 6 digits.
        assertEquals(VideoClipper.outputDir, output.getParent());
        assertTrue(output.getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));
        assertEquals("Saved to " + output.getPath(), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
        // From 2 s for 4 s: video samples 2 to 6, then audio samples 2 to 6.
        assertArrayEquals(new byte[]{2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 6, 6, 6, 6,
                102, 102, 102, 102, 103, 103, 103, 103, 104, 104, 104, 104, 105, 105, 105, 105, 106, 106, 106, 106},
                Files.readAllBytes(output.toPath()));
    }

    /** A cut the video's tracks can't hold shows VideoClipper's dialog; OK ends it with no file. */
    @Test
    public void aFailedCutShowsTheErrorDialogAndEndsWithoutAFile() {
        // Here the video track is only 1 s long, so a cut from 2 s fails.
        DataSource source = DataSource.toDataSource(this.video.getPath());
        // Clears the tracks registered in setUp, so the shorter video track replaces them.
        ShadowMediaExtractor.reset();
        addTracks(source, 1000000L, samples(0), samples(100));
        VideoCutActivity activity = open();
        // A start at 2 s lies past the end of the 1 s video track.
        drag(activity, 0, 20);
        activity.findViewById(R.id.video_save).performClick();
        // the dialog is built on the cut's own thread: its views are read only once it shows
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog(), "Cut failed") != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's OK button ends the failed cut.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !activity.progressDialog.isShowing());
        // Neither a toast nor a scanned file, so the failure produced no output.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void playbackStopsAtTheRangeEndAndRestartsAtItsStart() {
        VideoCutActivity activity = open();
        drag(activity, 0, 20);
        drag(activity, 100, 60);
        // Play starts from the range start, 2 s, and not from 0.
        activity.playButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2000, activity.mediaPlayer.getCurrentPosition());
        assertTrue(activity.mediaPlayer.isPlaying());
        // The time shown counts from the range start.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1050));
        assertEquals("0:01", text(activity, R.id.video_time));
        // 1050 + 3100 = 4150 ms played, past the range's 4 s length, so playback stops and the
        // frame returns.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertFalse(activity.mediaPlayer.isPlaying());
        assertNotNull(activity.videoFrame.getForeground());
        // Playing again restarts from the range start.
        activity.playButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2000, activity.mediaPlayer.getCurrentPosition());
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void handlesKeepTheirOrderAndTheProgressLineStaysInside() {
        VideoCutActivity activity = open();
        // The end goes to 30%, then the start is dragged towards 80% but stops one unit below the
        // end, so the handles never cross.
        drag(activity, 100, 30);
        drag(activity, 0, 80);
        assertEquals(29, activity.rangeStart);
        assertEquals(30, activity.rangeEnd);
        // The progress line, dragged to 60, is held at the range end of 30.
        drag(activity, 60, 60);
        assertEquals(30, activity.rangeProgress);
    }

    @Test
    public void aPlayerErrorDisablesPlayButNotAnInvalidCall() {
        VideoCutActivity activity = open();
        // Error code -38, which the test's name calls an invalid call, leaves play enabled; error
        // 1 disables it.
        shadowOf(activity.mediaPlayer).invokeErrorListener(-38, 0);
        assertTrue(activity.playButton.isEnabled());
        shadowOf(activity.mediaPlayer).invokeErrorListener(1, 0);
        assertFalse(activity.playButton.isEnabled());
    }

    private VideoCutActivity open() {
        // A file Uri for the clip, sent with the edit action.
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.fromFile(this.video));
        // setup takes the activity through creation to resume, and idling then runs the work it
        // posted.
        VideoCutActivity activity = Robolectric.buildActivity(VideoCutActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Drags on the range bar from one percent of its width to another. */
    private static void drag(VideoCutActivity activity, int fromPercent, int toPercent) {
        float width = activity.rangeView.getWidth();
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp at y = 10. x is a percentage of the bar's width: on
        // a 200-pixel bar, 20% is 40 px.
        activity.rangeView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width * fromPercent / 100, 10, 0));
        activity.rangeView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, width * toPercent / 100, 10, 0));
        activity.rangeView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, width * toPercent / 100, 10, 0));
        // Idling after the up event runs what the drag posted, such as the seek and the text
        // updates.
        shadowOf(getMainLooper()).idle();
    }

    private static String text(VideoCutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View find(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the dialog's decor view for views with this text; the method returns null when
        // none is found.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Runs the main looper until the condition holds; the cut and the frame strip run on threads. */
    private static void waitFor(BooleanSupplier condition) {
        // A 10 s deadline. Each pass idles the looper, then sleeps 10 ms so the background threads
        // can move on.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static byte[] samples(int first) {
        byte[] data = new byte[SAMPLES * SAMPLE_SIZE];
        for (int i = 0; i < data.length; i++) {
            // i / SAMPLE_SIZE is the sample index: bytes 8 to 11 form sample 2 and hold first + 2.
            data[i] = (byte) (first + i / SAMPLE_SIZE);
        }
        return data;
    }

    private static void addTracks(DataSource source, long videoDurationUs, byte[] videoSamples, byte[] audioSamples) {
        MediaFormat videoFormat = MediaFormat.createVideoFormat("video/avc", 16, 9);
        // The base shadow reads in pieces of the buffer's size, so a buffer sized from this value
        // yields one 4-byte sample per read.
        videoFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, SAMPLE_SIZE);
        // Only the video track carries a duration, so only it can make a cut too long, as the
        // failure test does.
        videoFormat.setLong(MediaFormat.KEY_DURATION, videoDurationUs);
        ShadowMediaExtractor.addTrack(source, videoFormat, videoSamples);
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), audioSamples);
    }

    /**
     * ShadowMediaExtractor reads each track as one run of bytes, in pieces of the buffer's size,
     * with no times or flags. This adds what the cut asks for beyond that: samples a second apart,
     * each a sync sample, seeking to the second, and samples written from the buffer's start as
     * the framework writes them.
     */
    @Implements(MediaExtractor.class)
    public static class TimedExtractorShadow extends ShadowMediaExtractor {
        private int[] positions() {
            // Reflection into the base shadow's private per-track byte offsets; this depends on
            // that field's name.
            return ReflectionHelpers.getField(this, "trackSampleReadPositions");
        }

        private int track() {
            // The selected track's index, read from the base shadow's private field the same way.
            return ReflectionHelpers.<Integer>getField(this, "selectedTrackIndex");
        }

        @Implementation
        @Override
        protected int readSampleData(ByteBuffer buffer, int offset) {
            // Clears the buffer and starts at offset so the base writes there, then moves the
            // position back to offset so the sample is read from its start.
            buffer.clear();
            buffer.position(offset);
            int size = super.readSampleData(buffer, offset);
            buffer.position(offset);
            return size;
        }

        @Implementation
        protected long getSampleTime() {
            int position = positions()[track()];
            // Time from the byte offset: offset 8 is sample 2, at 2 000 000 µs. Past the 40th
            // byte, -1 marks the end of the track.
            return position < SAMPLES * SAMPLE_SIZE ? position / SAMPLE_SIZE * 1000000L : -1;
        }

        @Implementation
        protected int getSampleFlags() {
            // Every sample is a sync sample, so a seek may land on any of them.
            return MediaExtractor.SAMPLE_FLAG_SYNC;
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            // Seeks to the whole second and ignores mode: 2 500 000 µs becomes second 2, at byte
            // offset 8.
            positions()[track()] = (int) (timeUs / 1000000L) * SAMPLE_SIZE;
        }
    }
}
