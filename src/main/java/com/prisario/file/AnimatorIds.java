/*
 * Holds the animator resource the file library's indicator plays, as an R.animator alias.
 */
package com.prisario.file;

import photo.view.hd.gallery.R;

/**
 * Animator resource ids of the file library.
 */
public final class AnimatorIds {
    public static final int indicatorAnimator = R.animator.file_indicator_scale;
}
