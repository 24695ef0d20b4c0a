/*
 * RangeView.onTouchEvent calls it on the UI thread, and only when a value actually changed.
 */
package com.prisario.photoeditor.videoeditor.rangeview;

/**
 * Told of every move on a RangeView; start, end and progress are percentages (0 to 100).
 */
public interface RangeChangeListener {
    void onRangeChanged(int start, int end, int progress);
}
