/*
 * Uploads a bitmap as the owner's texture on texture unit 3, at most once. It does nothing if the
 * owner already holds a texture or the bitmap is null or recycled. In that case textureId stays -1
 * and a later run can still load it.
 */
package com.prisario.photoeditor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.prisario.photoeditor.filter.util.OpenGlUtils;

final class TextureLoadTask implements Runnable {
    final Bitmap bitmap;
    final BitmapFilter owner;

    TextureLoadTask(BitmapFilter owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (owner.textureId == -1) {
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            // texture unit 3
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            owner.textureId = OpenGlUtils.loadTexture(bitmap, -1, false);
        }
    }
}
