/*
 * Records the guide as seen through the static markGuideSeen, then hides guideView with GONE, so
 * it no longer takes layout space.
 */
package photo.view.hd.gallery.activity;

import android.view.View;

/**
 * Calls markGuideSeen and then hides the guide view.
 */
final class PreviewClickListener implements View.OnClickListener {
    final PhotoPreviewActivity activity;

    PreviewClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PhotoPreviewActivity.markGuideSeen(this.activity);
        this.activity.guideView.setVisibility(View.GONE);
    }
}
