/*
 * Each final override casts the gallery's PageHolder to PagerViewHolder and delegates to a typed
 * abstract method. Holders passed back to the adapter must therefore be the ones onCreateHolder
 * made, or the cast throws.
 */
package com.prisario.photoeditor.view.pager;

import photo.view.hd.gallery.model.adapter.PageHolder;
import photo.view.hd.gallery.model.adapter.ViewHolderPagerAdapter;

/**
 * The gallery's {@link ViewHolderPagerAdapter} with the holder methods under the names the editor's
 * pagers implement.
 */
public abstract class RecyclePagerAdapter extends ViewHolderPagerAdapter {

    public abstract PagerViewHolder onCreateHolder();

    public abstract void onBindHolder(PagerViewHolder holder);

    public abstract boolean isHolderChanged(PagerViewHolder holder);

    @Override
    public final PageHolder createHolder() {
        return onCreateHolder();
    }

    @Override
    public final void bindHolder(PageHolder holder) {
        onBindHolder((PagerViewHolder) holder);
    }

    /**
     * Overload resolution picks the abstract PagerViewHolder version, so this call does not
     * recurse.
     */
    @Override
    public final boolean isHolderChanged(PageHolder holder) {
        return isHolderChanged((PagerViewHolder) holder);
    }
}
