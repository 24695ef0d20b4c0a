/*
 * Holds a PopupWindow reference; dismissPopup closes it when one is set and does nothing while the
 * field is null.
 */
package photo.view.hd.gallery.activity.base;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupHolder implements android.view.View.OnClickListener {

    public PopupWindow popupWindow;

    public final void dismissPopup() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    public final void onClick(View v) {
    }
}
