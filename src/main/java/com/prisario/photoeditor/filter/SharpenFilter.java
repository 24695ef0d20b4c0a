/*
 * Pairs a pass-through vertex shader with the sharpen fragment shader. iResolution is refreshed
 * with (width, height, 1) on every output size change. After initialization the intensity uniform
 * is fixed at 10.
 */
package com.prisario.photoeditor.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.prisario.photoeditor.FilterResIds;
import com.prisario.photoeditor.RawIds;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.filter.util.OpenGlUtils;

public final class SharpenFilter extends GPUFilter {

	private int iResolutionLoc;

	public SharpenFilter(Context context) {
		super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", OpenGlUtils.readShader(context, RawIds.sharpenShader));
	}

	@Override
	protected final void onInit() {
		super.onInit();
		iResolutionLoc = GLES20.glGetUniformLocation(programId, "iResolution");
	}

	@Override
	public final void onOutputSizeChanged(int width, int height) {
		super.onOutputSizeChanged(width, height);
		setFloatVec3(iResolutionLoc, new float[] { width, height, 1.0F });
	}

	@Override
	protected final void onInitialized() {
		// Sets only the intensity uniform; the base onInitialized is not called here.
		setFloat(intensityLocation, 10F);
	}

	@Override
	public final int getResourceId() {
		return FilterResIds.sharpen;
	}
}
