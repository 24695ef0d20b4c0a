/*
 * Cuts a time range out of a video file by copying its compressed samples from a MediaExtractor
 * into an MPEG-4 MediaMuxer, with no re-encoding. cutVideo runs as one blocking pass: it prepares
 * the output file and the muxer, registers the tracks, copies the video samples, copies the audio
 * samples, then stops the muxer and reports the output path. Progress is capped at 90 during
 * video, rises above 90 during audio, and ends at 100. Failures go to showError, whose dialog
 * reports failure to the same callback.
 */
package com.prisario.photoeditor.videoeditor;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.prisario.photoeditor.StringRes;

import java.io.File;
import java.nio.ByteBuffer;

public final class VideoClipper {
    /**
     * Static, so it is shared by every instance, and a call that passes an accepted
     * outputDirectory changes it for all later calls.
     */
    public static String outputDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_MOVIES;
    /**
     * Set on each cutVideo call and read by both dialog listeners when they report failure.
     */
    ClipCallback callback;
    private VideoCutActivity activity;
    private String siblingPath = null;
    private MediaExtractor extractor;
    private MediaMuxer muxer;
    private String outputPath;
    private MediaFormat format;

    /**
     * clipStartUs and clipDurationUs are in microseconds, and a clipDurationUs of 0 means no end
     * limit. Returns true only after the muxer has stopped, and false after an error dialog.
     */
    public final boolean cutVideo(VideoCutActivity videoCutActivity, MediaSource mediaSource, int orientation, long clipStartUs, long clipDurationUs, String fileName, ClipCallback clipCallback, String outputDirectory) {
        ByteBuffer buffer;
        long audioSampleInterval;
        int audioTrackIndex;
        int audioMuxerTrack;
        MediaCodec.BufferInfo bufferInfo;
        this.activity = videoCutActivity;
        this.callback = clipCallback;
        String sourcePath = mediaSource.getPath();
        // A directory is accepted only if its path contains the external storage root; otherwise
        // the earlier static outputDir stays in use.
        if (!TextUtils.isEmpty(outputDirectory) && outputDirectory.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            outputDir = outputDirectory;
        }
        File file = new File(VideoClipper.outputDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            this.outputPath = VideoClipper.outputDir + "/" + fileName;
            this.extractor = new MediaExtractor();
            try {
                this.extractor.setDataSource(mediaSource.getPath());
                this.siblingPath = sourcePath.substring(0, sourcePath.lastIndexOf("/")) + "/" + fileName;
                File file2 = new File(this.outputPath);
                if (!file2.exists()) {
                    file2.createNewFile();
                }
                // MediaMuxer needs API 18
                if (Build.VERSION.SDK_INT < 18) {
                    // Looper.prepare throws on a thread that already has a Looper, so this path
                    // needs cutVideo to run on a thread without one. Looper.loop then blocks here
                    // while it handles the dialog's messages.
                    Looper.prepare();
                    new AlertDialog.Builder(this.activity).setTitle(StringRes.clipFailedTitle).setMessage(StringRes.clipUnsupportedMessage).setCancelable(false).setPositiveButton(android.R.string.ok, new ClipVersionDialogListener(this)).show();
                    Looper.loop();
                    return false;
                }
                // The orientation hint must be set before the muxer starts.
                this.muxer = new MediaMuxer(this.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                this.muxer.setOrientationHint(orientation);
            } catch (Exception e) {
                return showError(e);
            }
            if (this.muxer == null) {
                return showError(new Exception("mediaMuxer = null"));
            }
            // videoMuxerTrack and audioMuxerTrack stay -1 when no track of that kind is found; the
            // audio loop checks for -1 before it writes.
            int maxInputSize = 0;
            int videoTrackIndex = 0;
            audioTrackIndex = 0;
            int videoMuxerTrack = -1;
            audioMuxerTrack = -1;
            for (int track = 0; track < this.extractor.getTrackCount(); track++) {
                try {
                    this.format = this.extractor.getTrackFormat(track);
                    String mime = this.format.getString("mime");
                    if (mime.startsWith("video/")) {
                        // This size, taken from the video track, sets the capacity of the one
                        // buffer later shared by the video and audio samples.
                        maxInputSize = this.format.getInteger("max-input-size");
                        long videoDurationUs = this.format.getLong("durationUs");
                        if (clipStartUs >= videoDurationUs) {
                            return showError(new Exception("clipPoint >= videoDuration"));
                        }
                        // Worked example for a 10,000,000 µs video: a duration of 12,000,000 is
                        // first clamped to 10,000,000, and with a start of 8,000,000 the next
                        // check then fails. A duration of 0 with the same start passes.
                        if (clipDurationUs > videoDurationUs) {
                            clipDurationUs = videoDurationUs;
                        }
                        if (!(clipDurationUs == 0 || clipDurationUs + clipStartUs <= videoDurationUs)) {
                            return showError(new Exception("(clipDuration != 0) && ((clipDuration + clipPoint) > videoDuration)"));
                        }
                        // Every addTrack call must come before muxer.start below, because
                        // MediaMuxer rejects new tracks once it has started.
                        videoMuxerTrack = this.muxer.addTrack(this.format);
                        videoTrackIndex = track;
                    } else if (mime.startsWith("audio/")) {
                        audioMuxerTrack = this.muxer.addTrack(this.format);
                        audioTrackIndex = track;
                    }
                } catch (Exception e2) {
                    return showError(e2);
                }
            }
            buffer = ByteBuffer.allocate(maxInputSize);
            this.muxer.start();
            this.extractor.selectTrack(videoTrackIndex);
            MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
            // Output timestamps restart at 0, whatever the source time of the first copied sample.
            videoBufferInfo.presentationTimeUs = 0;
            this.extractor.readSampleData(buffer, 0);
            // A leading sync sample is skipped before the interval is measured.
            if (this.extractor.getSampleFlags() == MediaExtractor.SAMPLE_FLAG_SYNC) {
                this.extractor.advance();
            }
            // frame interval estimated from two consecutive samples
            this.extractor.readSampleData(buffer, 0);
            long sampleTime = this.extractor.getSampleTime();
            this.extractor.advance();
            this.extractor.readSampleData(buffer, 0);
            // For example, sample times of 33,333 and 66,667 µs give an interval of 33,334 µs,
            // which is added to each output timestamp.
            long videoSampleInterval = Math.abs(this.extractor.getSampleTime() - sampleTime);
            // The output starts on a key frame at or before clipStartUs.
            this.extractor.seekTo(clipStartUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            while (true) {
                int sampleSize = this.extractor.readSampleData(buffer, 0);
                if (sampleSize < 0) {
                    this.extractor.unselectTrack(videoTrackIndex);
                    break;
                }
                long videoSampleTime = this.extractor.getSampleTime();
                int sampleFlags = this.extractor.getSampleFlags();
                // Percent is the sample time measured against the clip's end point. For example, a
                // sample at 4 s with a start of 2 s and a duration of 6 s gives 4/8 = 50. The cap
                // at 90 leaves the rest of the range for audio.
                float percent = ((((float) videoSampleTime) * 100.0f) / ((float) (clipStartUs + clipDurationUs)));
                if (percent > 90.0f) {
                    percent = 90.0f;
                }
                clipCallback.onProgress((int) percent);
                // The end check runs before the write, so the first sample past the end is not
                // copied. A duration of 0 turns the check off and copies up to end of stream.
                if (clipDurationUs != 0 && videoSampleTime > clipStartUs + clipDurationUs) {
                    this.extractor.unselectTrack(videoTrackIndex);
                    break;
                }
                // Advancing before the write is harmless, because the buffer already holds this
                // sample's data.
                this.extractor.advance();
                videoBufferInfo.offset = 0;
                videoBufferInfo.size = sampleSize;
                videoBufferInfo.flags = sampleFlags;
                this.muxer.writeSampleData(videoMuxerTrack, buffer, videoBufferInfo);
                // Timestamps advance by the fixed interval instead of copying the source times, so
                // the output samples are evenly spaced from 0.
                videoBufferInfo.presentationTimeUs = videoSampleInterval + videoBufferInfo.presentationTimeUs;
            }
            // The video track was unselected before this point, so from here the extractor returns
            // only audio samples.
            this.extractor.selectTrack(audioTrackIndex);
            bufferInfo = new MediaCodec.BufferInfo();
            bufferInfo.presentationTimeUs = 0;
            this.extractor.readSampleData(buffer, 0);
            // Unlike the video probe, this skips a leading sample whose time is 0, not a sync
            // sample, before the interval is measured.
            if (this.extractor.getSampleTime() == 0) {
                this.extractor.advance();
            }
            this.extractor.readSampleData(buffer, 0);
            long audioSampleTime = this.extractor.getSampleTime();
            this.extractor.advance();
            this.extractor.readSampleData(buffer, 0);
            audioSampleInterval = Math.abs(this.extractor.getSampleTime() - audioSampleTime);
            // Audio seeks to the sync sample closest to clipStartUs, while video used the previous
            // one, so the two tracks can begin at different source times.
            this.extractor.seekTo(clipStartUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        } catch (Exception e3) {
            return showError(e3);
        }
        // This loop stops at end of stream or at the first sample past the clip end. When no audio
        // track was added, samples are still read and advanced but not written.
        while (true) {
            try {
                int sampleSize = this.extractor.readSampleData(buffer, 0);
                if (sampleSize < 0) {
                    this.extractor.unselectTrack(audioTrackIndex);
                    break;
                }
                long sampleTime = this.extractor.getSampleTime();
                if (clipDurationUs != 0 && sampleTime > clipStartUs + clipDurationUs) {
                    this.extractor.unselectTrack(audioTrackIndex);
                    break;
                }
                if (sampleTime == 0) {
                    clipCallback.onProgress(91);
                } else {
                    // The argument ranges from 1 at sample time 0 to e^10 + 1 when sampleTime
                    // equals clipDurationUs - clipStartUs. In that case the log is about 10.00005,
                    // and (int)(10.00005 - 0.5 + 90) = 99, so progress moves from about 90 toward
                    // 99.
                    double log = Math.log((((double) sampleTime) * Math.pow(Math.E, 10.0d)) / ((double) (clipDurationUs - clipStartUs)) + 1.0d);
                    // A negative argument, for example when clipStartUs is larger than
                    // clipDurationUs, yields NaN and leaves the progress unchanged.
                    if (!Double.isNaN(log)) {
                        clipCallback.onProgress((int) (log - 0.5d + 90.0d));
                    }
                }
                this.extractor.advance();
                if (audioMuxerTrack != -1) {
                    bufferInfo.offset = 0;
                    bufferInfo.size = sampleSize;
                    this.muxer.writeSampleData(audioMuxerTrack, buffer, bufferInfo);
                    // Audio timestamps also start at 0 and step by their own measured interval,
                    // independently of the video timestamps.
                    bufferInfo.presentationTimeUs += audioSampleInterval;
                }
            } catch (Exception e4) {
                return showError(e4);
            }
        }
        try {
            clipCallback.onProgress(100);
            // stop must come before release, because stopping finalizes the MP4 file.
            this.muxer.stop();
            this.muxer.release();
            this.extractor.release();
            this.extractor = null;
        } catch (Exception e5) {
            return showError(e5);
        }
        // Reached only after every step succeeded, so the callback gets the output path only on
        // success.
        clipCallback.onFinished(true, this.outputPath);
        return true;
    }

    /**
     * Logs the exception, then shows the failure dialog on the calling thread under a newly
     * prepared Looper. It has the same no-existing-Looper requirement as the version dialog, and
     * returns false.
     */
    private boolean showError(Exception e) {
        e.printStackTrace();
        Looper.prepare();
        new AlertDialog.Builder(this.activity).setTitle(StringRes.clipFailedTitle).setMessage(StringRes.clipFailedMessage).setCancelable(false).setPositiveButton(android.R.string.ok, new ClipErrorDialogListener(this)).show();
        Looper.loop();
        return false;
    }
}
