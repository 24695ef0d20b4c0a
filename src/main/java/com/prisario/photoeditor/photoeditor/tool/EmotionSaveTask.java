/*
 * Runs on a worker for EmotionFragment's save: it reads the rendered image back from the view's
 * renderer and passes it to FilterResultTask on the UI thread.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

final class EmotionSaveTask implements Runnable {

    final EmotionFragment owner;

    EmotionSaveTask(EmotionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.owner.imageView.getRenderer().getBitmap();
        this.owner.activity.runOnUiThread(new FilterResultTask(this, bitmap));
    }
}
