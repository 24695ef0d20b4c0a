package photo.view.hd.gallery.activity;

/**
 * Runnable that passes the loaded holder to SelectActivity.access$700.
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
        SelectActivity.access$700(activity, holder);
    }
}
