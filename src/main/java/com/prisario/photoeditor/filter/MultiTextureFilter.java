/*
 * Pairs a pass-through vertex shader with a fragment shader that samples two extra textures.
 * TextureSetupTask, queued through runOnDraw, loads them into textureIds. Before each draw they
 * are bound to units 3 and 4 and to the inputImageTexture2 and inputImageTexture3 uniforms, and
 * after the draw they are unbound. -1 marks an empty slot. onDestroy deletes both textures and
 * resets the slots.
 */
package com.prisario.photoeditor.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.prisario.photoeditor.FilterResIds;
import com.prisario.photoeditor.RawIds;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.filter.util.OpenGlUtils;

public final class MultiTextureFilter extends GPUFilter {

	/**
	 * Package-visible, as is context, because TextureSetupTask writes these ids using the filter's
	 * context.
	 */
	int[] textureIds;
	Context context;
	private int[] textureLocs;

	public MultiTextureFilter(Context context) {
		super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", OpenGlUtils.readShader(context, RawIds.multiTextureShader));
		textureIds = (new int[] {-1, -1 });
		textureLocs = (new int[] {-1, -1 });
		this.context = context;
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
		for (int i = 0; i < textureIds.length; i++) {
			textureIds[i] = -1;
		}
	}

	@Override
	protected final void onAfterDraw() {
		for (int i = 0; i < textureIds.length; i++) {
			if (textureIds[i] != -1) {
				// Slot i uses unit 3 + i, so slot 1 uses GL_TEXTURE4. Unit 0 is made active again
				// after each unbind.
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + (3 + i));
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			} else {
				// Stops at the first empty slot, so a later slot is only handled when all earlier
				// ones are loaded.
				return;
			}
		}
	}

	@Override
	protected final void onBeforeDraw() {
		// extra textures use the units from 3 upwards
		for (int i = 0; i < textureIds.length; i++)
			if (textureIds[i] != -1) {
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + (i + 3));
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
				GLES20.glUniform1i(textureLocs[i], i + 3);
			} else {
				// Same early stop as in onAfterDraw, so binding and unbinding cover the same
				// slots.
				return;
			}
	}

	@Override
	protected final void onInit() {
		super.onInit();
		for (int i = 0; i < textureLocs.length; i++) {
			// Builds the names from i + 2, so slot 0 maps to "inputImageTexture2" and slot 1 to
			// "inputImageTexture3".
			textureLocs[i] = GLES20.glGetUniformLocation(getProgram(), (new StringBuilder("inputImageTexture")).append(i + 2).toString());
		}
	}

	@Override
	protected final void onInitialized() {
		super.onInitialized();
		runOnDraw(new TextureSetupTask(this));
	}

	@Override
	public final int getResourceId() {
		return FilterResIds.multiTexture;
	}
}
