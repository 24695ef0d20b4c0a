/*
 * Follows the download of one file, chosen by name, and mirrors it in a DownloadProgressView. On
 * success it shows a toast and has the fragment apply the font from that file; on failure it sets
 * the view back to state 0 and shows a failure toast. Callbacks carrying any other file name are
 * ignored.
 */
package com.prisario.photoeditor.photoeditor.tool;

import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.model.download.DownloadListener;
import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.lb.library.ToastUtils;

final class StickerDownloadListener implements DownloadListener {
    DownloadProgressView progressView;
    String fileName;
    final TextEditFragment textEditFragment;

    StickerDownloadListener(TextEditFragment textEditFragment, DownloadProgressView progressView, String fileName) {
        this.textEditFragment = textEditFragment;
        this.progressView = progressView;
        this.fileName = fileName;
    }

    @Override
    public final void onDownloadStart(String fileName) {
        if (fileName.equals(this.fileName)) {
            // State 2 is the value this listener sets while a download is under way, both at the
            // start and on each progress update.
            this.progressView.setState(2);
            this.progressView.setProgress(0.0f);
        }
    }

    @Override
    public final void onDownloadFinished(String fileName, boolean success) {
        if (fileName.equals(this.fileName)) {
            if (success) {
                this.progressView.setState(3);
                ToastUtils.show(this.textEditFragment.activity, StringRes.downloadSucceed);
                this.textEditFragment.applyFont(fileName);
                // Returning here keeps the failure branch from also running after a success.
                return;
            }
            this.progressView.setState(0);
            ToastUtils.show(this.textEditFragment.activity, StringRes.downloadFailed);
        }
    }

    @Override
    public final void onDownloadProgress(String fileName, long bytesRead, long contentLength) {
        if (fileName.equals(this.fileName)) {
            this.progressView.setState(2);
            // Progress is shown as a fraction of the total: 512 of 1024 bytes gives 0.5.
            this.progressView.setProgress(((float) bytesRead) / ((float) contentLength));
        }
    }
}
