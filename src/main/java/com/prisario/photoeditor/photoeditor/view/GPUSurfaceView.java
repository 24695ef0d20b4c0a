/*
 * Passes the context and attributes straight to GLSurfaceView; it adds no drawing or state of its
 * own.
 */
package com.prisario.photoeditor.photoeditor.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The GL surface inside a GPUImageView; the view's renderer draws on it.
 */
public class GPUSurfaceView extends GLSurfaceView {

    public GPUSurfaceView(GPUImageView owner, Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
