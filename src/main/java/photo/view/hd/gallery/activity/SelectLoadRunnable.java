/*
 * Pairs the activity with a filled SelectDataHolder, so the static showData call runs later on
 * whichever thread executes this runnable.
 */
package photo.view.hd.gallery.activity;

/**
 * Runnable that passes the loaded holder to SelectActivity.showData.
 */
final class SelectLoadRunnable implements Runnable {
    final SelectActivity activity;
    final SelectDataHolder holder;

    SelectLoadRunnable(SelectActivity activity, SelectDataHolder params) {
        this.activity = activity;
        this.holder = params;
    }

    @Override
    public final void run() {
        SelectActivity.showData(activity, holder);
    }
}
