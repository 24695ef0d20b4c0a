/*
 * Adds no state or behaviour; it only narrows the holder type that RecyclePagerAdapter casts to in
 * its bridges.
 */
package com.prisario.photoeditor.view.pager;

import android.view.View;

import photo.view.hd.gallery.model.adapter.PageHolder;

/**
 * Page holder of a {@link RecyclePagerAdapter}: the gallery's {@link PageHolder} under the name the
 * editor's pagers use.
 */
public class PagerViewHolder extends PageHolder {

    public PagerViewHolder(View view) {
        super(view);
    }
}
