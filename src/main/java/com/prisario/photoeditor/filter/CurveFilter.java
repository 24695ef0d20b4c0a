/*
 * Pairs a pass-through vertex shader with the curve fragment shader. A curve lookup texture, set
 * up by CurveTextureSetupTask through runOnDraw, is kept in textureIds[0]. It is bound to texture
 * unit 3 before each draw and unbound after. While the id is -1, draws skip both steps. onDestroy
 * deletes the texture and resets the id to -1.
 */
package com.prisario.photoeditor.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.prisario.photoeditor.FilterResIds;
import com.prisario.photoeditor.RawIds;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.filter.util.OpenGlUtils;

public final class CurveFilter extends GPUFilter {
	private int curveLoc;
	/**
	 * A one-element array where -1 means no curve texture yet.
	 */
	int[] textureIds;

	public CurveFilter(Context context) {
		super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", OpenGlUtils.readShader(context, RawIds.curveShader));
		textureIds = (new int[] {-1 });
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		GLES20.glDeleteTextures(1, textureIds, 0);
		textureIds[0] = -1;
	}

	@Override
	protected final void onAfterDraw() {
		if (textureIds[0] != -1) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			// Texture unit 0 is made active again so later binds go to the main input unit.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		}
	}

	@Override
	protected final void onBeforeDraw() {
		// the curve texture is bound to texture unit 3
		if (textureIds[0] != -1) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
			GLES20.glUniform1i(curveLoc, 3);
		}
	}

	@Override
	protected final void onInit() {
		super.onInit();
		curveLoc = GLES20.glGetUniformLocation(programId, "curve");
	}

	@Override
	protected final void onInitialized() {
		setFloat(intensityLocation, 0.85098F);
		// The fixed intensity is set first, and the texture setup is deferred through runOnDraw
		// rather than done here.
		runOnDraw(new CurveTextureSetupTask(this));
	}

	@Override
	public final int getResourceId() {
		return FilterResIds.curve;
	}
}
