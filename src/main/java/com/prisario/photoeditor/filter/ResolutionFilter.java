/*
 * Pairs a pass-through vertex shader with the resolution fragment shader. onInit looks up the
 * iResolution uniform once the program exists, and each output size change fills it with the new
 * pixel size.
 */
package com.prisario.photoeditor.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.prisario.photoeditor.RawIds;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.filter.util.OpenGlUtils;

public final class ResolutionFilter extends GPUFilter {

	private int iResolutionLoc;

	public ResolutionFilter(Context context) {
		super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", OpenGlUtils.readShader(context, RawIds.resolutionFilterShader));
	}

	@Override
	protected final void onInit() {
		super.onInit();
		iResolutionLoc = GLES20.glGetUniformLocation(programId, "iResolution");
	}

	@Override
	public final void onOutputSizeChanged(int width, int height) {
		super.onOutputSizeChanged(width, height);
		// For example, a 1080 by 1920 output sends (1080, 1920, 1).
		setFloatVec3(iResolutionLoc, new float[] {width, height, 1.0F });
	}
}
