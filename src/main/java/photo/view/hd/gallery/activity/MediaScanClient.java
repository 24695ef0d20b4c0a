/*
 * Works as a callback chain on one scanner connection. Once connected, it decodes the item and
 * submits the file with the item's MIME type. Completion or failure ends in finishScan, which
 * dismisses the dialog, delivers the result and disconnects.
 */
package photo.view.hd.gallery.activity;

import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;

import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.ui.bitmap.BitmapDecoder;
import photo.view.hd.gallery.model.core.CacheManager;

/**
 * Decodes the item to a file in the cache directory, has it scanned, and passes the resulting URI
 * to MainActivity.deliverPickedImage.
 */
final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final MainActivity activity;
    final String path;
    final MediaItem item;
    final ProgressDialog progressDialog;
    final Bundle bundle;

    MediaScanClient(MainActivity activity, String path, MediaItem item, ProgressDialog dialog, Bundle bundle) {
        this.activity = activity;
        this.path = path;
        this.item = item;
        this.progressDialog = dialog;
        this.bundle = bundle;
    }

    @Override
    public final void onMediaScannerConnected() {
        // With no connection stored on the activity, nothing is decoded or delivered.
        if (this.activity.scannerConnection != null) {
            try {
                String cachedPath = BitmapDecoder.decodeToFile(this.activity, this.path, CacheManager.cacheDirectory);
                // A null path and any exception from decoding both end the same way, with an empty
                // result string.
                if (cachedPath == null) {
                    finishScan("");
                } else {
                    this.activity.scannerConnection.scanFile(cachedPath, this.item.mimeType);
                }
            } catch (Exception e) {
                finishScan("");
            }
        }
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // A file the scanner could not index finishes with an empty string, as a failed decode does.
        finishScan(uri != null ? uri.toString() : "");
    }

    /**
     * The dialog is dismissed before delivery, and the connection is dropped only after the result
     * has been handed over.
     */
    private void finishScan(String uriString) {
        this.progressDialog.dismiss();
        MainActivity.deliverPickedImage(this.activity, this.bundle, uriString);
        if (this.activity.scannerConnection != null) {
            this.activity.scannerConnection.disconnect();
        }
    }
}
