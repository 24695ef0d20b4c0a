/*
 * Turns a click on whichever view holds it into the static save call for the activity it was built
 * with.
 */
package photo.view.hd.gallery.activity;

import android.view.View;

/**
 * Click listener that calls CropActivity.save.
 */
final class CropClickListener implements View.OnClickListener {
    final CropActivity activity;

    CropClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CropActivity.save(this.activity);
    }
}
