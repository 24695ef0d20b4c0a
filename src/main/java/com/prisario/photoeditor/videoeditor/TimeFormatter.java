/*
 * Thin static delegate, so the video editor formats every time in one place; nothing is computed
 * here.
 */
package com.prisario.photoeditor.videoeditor;

import photo.view.hd.gallery.tool.DateFormatter;

/**
 * Formats a time in milliseconds as m:ss, or h:mm:ss from one hour on: the gallery's
 * DateFormatter.formatTime.
 */
public final class TimeFormatter {
    public static String format(long ms) {
        return DateFormatter.formatTime(ms);
    }
}
