/*
 * Reacts to drags on the range view by pausing playback, seeking the player and updating the
 * activity's range and progress fields, all of which are percentages of the video duration. Each
 * call handles one change, checked in this order: a moved end handle, then a moved start handle,
 * then a moved progress marker. Seeks run as VideoSeekTask on the activity's executor.
 */
package com.prisario.photoeditor.videoeditor;

import android.support.v4.content.ContextCompat;

import com.prisario.photoeditor.Value;
import com.prisario.photoeditor.videoeditor.rangeview.RangeChangeListener;

final class VideoCutRangeListener implements RangeChangeListener {
    final VideoCutActivity activity;

    VideoCutRangeListener(final VideoCutActivity videoCutActivity) {
        this.activity = videoCutActivity;
    }

    @Override // com.prisario.photoeditor.videoeditor.rangeview.RangeChangeListener
    public final void onRangeChanged(int start, int end, int progress) {
        // Any drag pauses a playing video and puts the play overlay back.
        if (this.activity.mediaPlayer != null && this.activity.mediaPlayer.isPlaying()) {
            this.activity.videoFrame.setForeground(ContextCompat.getDrawable(this.activity, Value.playOverlay));
            this.activity.mediaPlayer.pause();
        }
        if (end != this.activity.rangeEnd) {
            // When the end handle reaches or passes the marker, the seek goes one percent past the
            // marker. For example, progress 40 on a 50,000 ms video gives (41 × 50,000) / 100 =
            // 20,500 ms.
            if (end <= progress) {
                this.activity.rangeProgress = progress;
                if (this.activity.mediaPlayer != null) {
                    new VideoSeekTask(this.activity.mediaPlayer, ((progress + 1) * this.activity.mediaPlayer.getDuration()) / 100).executeOnExecutor(this.activity.executor, new Void[0]);
                }
            }
            this.activity.endChanged = true;
            this.activity.rangeEnd = end;
            this.activity.updateRange();
        } else if (start != this.activity.rangeStart) {
            // When the start handle reaches or passes the marker, the seek lands exactly on the
            // marker, without the extra percent used for the end handle.
            if (start >= progress) {
                this.activity.rangeProgress = progress;
                if (this.activity.mediaPlayer != null) {
                    new VideoSeekTask(this.activity.mediaPlayer, (this.activity.mediaPlayer.getDuration() * progress) / 100).executeOnExecutor(this.activity.executor, new Void[0]);
                }
            }
            this.activity.rangeStart = start;
            this.activity.timeText.setText(TimeFormatter.format(0));
            this.activity.updateRange();
        } else if (this.activity.rangeProgress != progress) {
            this.activity.endChanged = false;
            this.activity.rangeProgress = progress;
            if (this.activity.rangeEnd == end && this.activity.rangeStart == start) {
                if (this.activity.mediaPlayer != null) {
                    new VideoSeekTask(this.activity.mediaPlayer, ((progress + 1) * this.activity.mediaPlayer.getDuration()) / 100).executeOnExecutor(this.activity.executor, new Void[0]);
                    // playProgress is the current position as a percentage of duration; for
                    // example, 12,000 ms of 48,000 ms gives 25.
                    this.activity.playProgress = ((float) this.activity.mediaPlayer.getCurrentPosition()) / ((float) this.activity.mediaPlayer.getDuration()) * 100.0f;
                }
                this.activity.updateProgress();
            }
        }
    }
}
