/*
 * Pairs a pass-through vertex shader with the vignette fragment shader. Each output size change
 * fills iResolution with (width, height, 1) and resets the intensity uniform to 0.25. Any other
 * intensity set earlier is overwritten on the next size change.
 */
package com.prisario.photoeditor.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.prisario.photoeditor.FilterResIds;
import com.prisario.photoeditor.RawIds;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.filter.util.OpenGlUtils;

public final class VignetteFilter extends GPUFilter {

	private int iResolutionLoc;

	public VignetteFilter(Context context) {
		super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", OpenGlUtils.readShader(context, RawIds.vignetteShader));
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
		setFloat(intensityLocation, 0.25F);
	}

	@Override
	public final int getResourceId() {
		return FilterResIds.vignette;
	}
}
