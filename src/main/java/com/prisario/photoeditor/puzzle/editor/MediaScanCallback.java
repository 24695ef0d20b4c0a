/*
 * Hands the end of a media scan back to SaveBitmapTask's worker thread. onScanned counts the
 * shared latch down once, which releases the saveBitmap call that is blocked in await.
 */
package com.prisario.photoeditor.puzzle.editor;

import android.net.Uri;

import com.prisario.photoeditor.photoeditor.util.ScanCallback;

import java.util.concurrent.CountDownLatch;

/**
 * Releases the waiting save task once the scan has finished.
 */
final class MediaScanCallback implements ScanCallback {
    final SaveBitmapTask task;
    final CountDownLatch latch;

    MediaScanCallback(SaveBitmapTask task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    @Override
    public final void onScanned(Uri uri) {
        latch.countDown();
    }
}
