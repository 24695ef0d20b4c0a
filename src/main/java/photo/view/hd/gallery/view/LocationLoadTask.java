/*
 * Looks up a media item's address off the UI thread and then shows it in the DetailsDialog
 * location row, or hides that row when there is no address. The dialog's context must be
 * MainActivity to reach the scan thread.
 */
package photo.view.hd.gallery.view;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.model.scan.MediaScanThread;

final class LocationLoadTask extends AsyncTask<MediaItem, Void, String> {

	final DetailsDialog dialog;

	LocationLoadTask(DetailsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected final String doInBackground(MediaItem... params) {
		MediaScanThread mediaScanThread = ((MainActivity) dialog.context).getScanThread();
		MediaItem mediaItem = params[0];

		// An address already on the item is reused without a lookup, and a new lookup is stored
		// back on the item for later use.
		if (mediaItem.address != null) {
			return mediaItem.address;
		}

		if (mediaScanThread != null && mediaItem.hasLocation()) {
			mediaItem.address = mediaScanThread.getAddress(mediaItem.latitude, mediaItem.longitude);
			return mediaItem.address;
		}

		return null;
	}

	@Override
	protected final void onPostExecute(String result) {
		Log.d("refreshUI", "refreshUI====" + result);
		// Runs on the UI thread; a null or empty result hides the whole location row.
		if (result == null || result.equals("")) {
			dialog.ll_location.setVisibility(View.GONE);
		} else {
			dialog.location_details.setText(result);
		}
		super.onPostExecute(result);
	}
}
