/*
 * Chooses its fragment shader at init time rather than at construction. While the source is empty,
 * init reads the default overlay shader when FilterConfig.mode is 0 and the alternate one
 * otherwise. A source once loaded is kept across later init calls. After setup, every output size
 * change pushes (width, height, 1) into iResolution.
 */
package com.prisario.photoeditor.filter;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.prisario.photoeditor.FilterResIds;
import com.prisario.photoeditor.RawIds;
import com.prisario.photoeditor.filter.base.FilterConfig;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.filter.util.OpenGlUtils;

public final class OverlayFilter extends GPUFilter {
	private final Context context;
	private int iResolutionLoc;

	public OverlayFilter(Context context) {
		super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "");
		this.context = context;
	}

	@Override
	public final void init() {
		// the fragment shader is picked lazily, depending on the configured mode
		if (TextUtils.isEmpty(fragmentShader))
			fragmentShader = OpenGlUtils.readShader(
				context,
				FilterConfig.mode == 0 ?
					RawIds.overlayShaderDefault
					: RawIds.overlayShaderAlt
			);
		// Runs after the source is chosen, so the base setup uses the selected shader.
		super.init();
	}

	@Override
	protected final void onInit() {
		super.onInit();
		iResolutionLoc = GLES20.glGetUniformLocation(programId, "iResolution");
	}

	@Override
	public final void onOutputSizeChanged(int width, int height) {
		super.onOutputSizeChanged(width, height);
		setFloatVec3(iResolutionLoc, new float[] {width, height, 1.0F });
	}

	@Override
	public final int getResourceId() {
		return FilterResIds.overlay;
	}
}
