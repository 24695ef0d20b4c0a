/*
 * Pairs a pass-through vertex shader with the single-step fragment shader. onInit sets a
 * four-value params uniform once. Each output size change sets singleStepOffset to a two-pixel
 * step in texture coordinates.
 */
package com.prisario.photoeditor.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.prisario.photoeditor.FilterResIds;
import com.prisario.photoeditor.RawIds;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.filter.util.OpenGlUtils;

public final class SingleStepFilter extends GPUFilter {

	private int paramsLoc;
	private int singleStepOffsetLoc;

	public SingleStepFilter(Context context) {
		super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", OpenGlUtils.readShader(context, RawIds.singleStepShader));

	}

	@Override
	protected final void onInit() {
        super.onInit();
		singleStepOffsetLoc = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
		paramsLoc = GLES20.glGetUniformLocation(getProgram(), "params");
		setFloatVec4(paramsLoc, new float[] { 0.33F, 0.63F, 0.4F, 0.35F });
	}

	@Override
	public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
		// For a 1000 by 500 output this gives (0.002, 0.004). A zero size makes the float division
		// yield Infinity rather than throw.
		setFloatVec2(singleStepOffsetLoc, new float[] { 2.0F / width, 2.0F / height });
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final int getResourceId() {
		return FilterResIds.singleStep;
	}
}
