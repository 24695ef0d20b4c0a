/*
 * Handles the OK button of the clip-failure dialog opened by showError in VideoClipper. It reports
 * an unsuccessful clip, with no output path, to the clipper's callback.
 */
package com.prisario.photoeditor.videoeditor;

import android.content.DialogInterface;

final class ClipErrorDialogListener implements DialogInterface.OnClickListener {
    final VideoClipper clipper;

    ClipErrorDialogListener(final VideoClipper videoClipper) {
        this.clipper = videoClipper;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.clipper.callback.onFinished(false, null);
    }
}
