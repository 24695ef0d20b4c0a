/*
 * Runs the grid fragment shader as a FilterEffect. setLevel passes the level unchanged into the
 * "grides" uniform, which starts at 0.0102. Each output size change pushes paramValue and the
 * stored level again.
 */
package com.prisario.photoeditor.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.prisario.photoeditor.RawIds;

public final class GridFilter extends FilterEffect {

	private int gridesLoc;

	public GridFilter(Context context) {
		super(context, RawIds.gridShader);
		paramValue = 0.5f;
		level = 0.0102F;
	}

	@Override
	public final void onInit() {
		super.onInit();
		gridesLoc = GLES20.glGetUniformLocation(programId, "grides");
	}

	@Override
	public final void onOutputSizeChanged(int width, int height) {
		super.onOutputSizeChanged(width, height);
		setFloat(paramLocation, paramValue);
		setLevel(level);
	}

	@Override
	public final void setLevel(float level) {
		this.level = level;
		setFloat(gridesLoc, level);
	}
}
