/*
 * Passes each click to PhotoPreviewActivity.onStartClick with the clicked view, which tells back
 * from the check box by the view's id.
 */
package photo.view.hd.gallery.activity;

import android.view.View;

/**
 * Forwards every click to the activity's onStartClick with the clicked view.
 */
final class PreviewBarClickListener implements View.OnClickListener {
    final PhotoPreviewActivity activity;

    PreviewBarClickListener(PhotoPreviewActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.onStartClick(view);
    }
}
