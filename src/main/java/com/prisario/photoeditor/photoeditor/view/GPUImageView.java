/*
 * Frame layout that hosts a GL surface view and a GPURenderer bound to it, passing image, colour
 * and filter changes on to the renderer. A non-zero aspect ratio makes measuring fit that ratio
 * inside the offered size; zero keeps the parent's specs.
 */
package com.prisario.photoeditor.photoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.filter.GPURenderer;

public class GPUImageView extends FrameLayout {

	private float aspectRatio;
	private GPUFilter filter;
	private GLSurfaceView glSurfaceView;

	public GPUImageView(Context context) {
		super(context);
		this.listener = null;
		this.aspectRatio = 0;
		this.init(context, null);
	}

	public GPUImageView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.listener = null;
		this.aspectRatio = 0;
		this.init(context, attributeSet);
	}

	/**
	 * The surface view receives this layout and the attributes. The renderer is created afterwards
	 * and attached to that surface, so both exist once either constructor returns.
	 */
	private void init(Context context, AttributeSet attributeSet) {
		addView(this.glSurfaceView = new GPUSurfaceView(this, context, attributeSet));
		this.renderer = new GPURenderer(context);
		this.renderer.setGLSurfaceView(this.glSurfaceView);
	}

	private GPURenderer renderer;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Fits the ratio inside the given size. Ratio 1.5 in 900×1000 gives 900×600, since 900/1.5
		// < 1000.
		if (this.aspectRatio != 0.0f) {
			final int width = MeasureSpec.getSize(widthMeasureSpec);
			final int height = MeasureSpec.getSize(heightMeasureSpec);
			int measuredWidth = width;
			int measuredHeight = height;
			if (width / this.aspectRatio < height) {
				measuredHeight = Math.round(width / this.aspectRatio);
			} else {
				measuredWidth = Math.round(height * this.aspectRatio);
			}
			super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public final GPURenderer getRenderer() {
		return this.renderer;
	}

	public final void setRgb(float red, float green, float blue) {
		this.renderer.setRgb(red, green, blue);
	}

	/**
	 * Keeps its own reference, then asks the surface for a new frame so the change is drawn.
	 */
	public final void setFilter(GPUFilter filter) {
		this.filter = filter;
		this.renderer.setFilter(filter);
		this.glSurfaceView.requestRender();
	}

	/**
	 * Falls back to the renderer's filter when none was set here.
	 */
	public final GPUFilter getFilter() {
		if (this.filter == null) {
			return this.renderer.getFilter();
		}
		return this.filter;
	}

	/**
	 * Only hands the bitmap to the renderer; requestRender is the separate call that asks the
	 * surface to redraw.
	 */
	public final void setImage(Bitmap bitmap) {
		this.renderer.setImage(bitmap);
	}

	public SizeTimeoutListener listener = null;
	public final void requestRender() {
		this.glSurfaceView.requestRender();
	}
}
