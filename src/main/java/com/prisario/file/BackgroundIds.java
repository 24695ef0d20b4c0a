/*
 * Names the default, selected and unselected dot drawables of the file library's indicator, as
 * R.drawable aliases.
 */
package com.prisario.file;

import photo.view.hd.gallery.R;

/**
 * Drawable resource ids of the file library.
 */
public final class BackgroundIds {
    public static final int defaultBackground = R.drawable.file_dot_default;
    public static final int selectedBackground = R.drawable.file_dot_selected;
    public static final int unselectedBackground = R.drawable.file_dot_unselected;
}
