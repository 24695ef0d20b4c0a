/*
 * Refreshes the selected-item count shown by SelectActivity whenever the ViewPager settles on a
 * page, using the selection manager's current set.
 */
package photo.view.hd.gallery.activity;

import android.support.v4.view.ViewPager;

final class SelectPageListener implements ViewPager.OnPageChangeListener {
    final SelectActivity activity;

    SelectPageListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // A null selection manager skips the refresh, so page changes before it exists are
        // ignored.
        if (this.activity.selectionManager != null) {
            this.activity.updateSelectedCount(this.activity.selectionManager.getSelected().size());
        }
    }

    /**
     * Scroll progress and state changes need no handling here.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
