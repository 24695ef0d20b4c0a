/*
 * Dismisses its DetailsDialog on any click; the dialog attaches it to its back button.
 */
package photo.view.hd.gallery.view;

import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {

	final DetailsDialog dialog;

	DismissOnClickListener(DetailsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
