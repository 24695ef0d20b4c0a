/*
 * Blends an overlay bitmap over the input image on the GPU. setBitmap queues the texture upload
 * with runOnDraw, so the upload happens on the GL thread at the next draw; onInit finds the
 * sampler, onBeforeDraw binds the texture once it is loaded, and onDestroy deletes it.
 */
package com.prisario.photoeditor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.prisario.photoeditor.filter.base.GPUFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Lays a bitmap over the image, through its alpha. The bitmap, set with setBitmap before the filter
 * is drawn, is uploaded by TextureLoadTask to textureId on texture unit 3; -1 means not loaded yet.
 */
public class BitmapFilter extends GPUFilter {
    /**
     * Mixes by the overlay's alpha and keeps the base alpha: an overlay pixel with alpha 0.25
     * gives 75% base colour and 25% overlay colour.
     */
    private static final String SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "void main()\n"
            + "{\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate);\n"
            + "    gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a), base.a);\n"
            + "}";

    /**
     * Package-private, so code in this package such as TextureLoadTask can store the uploaded
     * texture name; while it is -1, onBeforeDraw binds nothing.
     */
    int textureId = -1;
    private int textureLocation;
    private Bitmap bitmap;

    public BitmapFilter() {
        super(GPUImageFilter.NO_FILTER_VERTEX_SHADER, SHADER);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        runOnDraw(new TextureLoadTask(this, bitmap));
    }

    /**
     * Recycles the bitmap; the texture goes with the filter's GL life cycle.
     */
    public void release() {
        // After release, a later onInitialized finds no bitmap and reloads nothing, so setBitmap
        // is needed again.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onInit() {
        textureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture2");
    }

    @Override
    protected void onInitialized() {
        // a destroyed filter that is set again loads its texture again
        if (bitmap != null) {
            runOnDraw(new TextureLoadTask(this, bitmap));
        }
    }

    @Override
    protected void onBeforeDraw() {
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(textureLocation, 3);
        }
    }

    @Override
    protected void onDestroy() {
        GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
        textureId = -1;
    }
}
