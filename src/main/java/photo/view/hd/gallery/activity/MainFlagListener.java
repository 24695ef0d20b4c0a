/*
 * Only raises the mediaChanged flag; MainTimerTask later clears it and reloads once, so a burst of
 * changes causes a single load.
 */
package photo.view.hd.gallery.activity;

import photo.view.hd.gallery.model.loader.MediaChangeListener;

final class MainFlagListener implements MediaChangeListener {
    final MainActivity activity;

    MainFlagListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMediaChanged() {
        this.activity.mediaChanged = true;
    }
}
