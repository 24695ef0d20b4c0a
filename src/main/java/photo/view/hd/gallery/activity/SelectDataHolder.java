/*
 * Carries the raw image and folder lists loaded for SelectActivity; both stay null until assigned.
 */
package photo.view.hd.gallery.activity;

import java.util.List;

final class SelectDataHolder {
    List images;
    List folders;
    final SelectActivity activity;

    SelectDataHolder(SelectActivity activity) {
        this.activity = activity;
    }
}
