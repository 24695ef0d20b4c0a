/*
 * Runs the radial blur shader as a FilterEffect, with the same level-to-uniform mapping as
 * BlurFilter. Each output size change pushes paramValue and the stored level again.
 */
package com.prisario.photoeditor.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.prisario.photoeditor.RawIds;

public final class RadialBlurFilter extends FilterEffect {
	private int blurFactor1Loc;
	private int blurFactor2Loc;
	private int blurFactorLoc;

	public RadialBlurFilter(Context context) {
		super(context, RawIds.radialBlurShader);
		paramValue = 0.5f;
		level = 50f;
	}

	@Override
	public final void onInit() {
		super.onInit();
		blurFactorLoc = GLES20.glGetUniformLocation(programId, "blurFactor");
		blurFactor1Loc = GLES20.glGetUniformLocation(programId, "blurFactor1");
		blurFactor2Loc = GLES20.glGetUniformLocation(programId, "blurFactor2");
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
		// Truncated to a whole number. Level 100 gives blurFactor (int)(2 + 5) = 7, blurFactor1 2
		// and blurFactor2 1 + 4 = 5. Only level 0 makes blurFactor1 equal to 1.
		setFloat(blurFactorLoc, (float) (int) (2.0F + level / 20F));
		setFloat(blurFactor1Loc, level != 0.0F ? 2.0F : 1.0F);
		setFloat(blurFactor2Loc, 1.0F + level * 0.04F);
	}
}
