package photo.view.hd.gallery.activity;

import android.view.View;

/**
 * Click listener that calls CropActivity.access$700.
 */
final class CropClickListener implements View.OnClickListener {
    final CropActivity activity;

    CropClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CropActivity.access$700(this.activity);
    }
}
