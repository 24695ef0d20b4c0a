/*
 * Loads two raw image resources with the filter's context into MultiTextureFilter slots 0 and 1.
 * The filter binds them only once the slots are no longer -1.
 */
package com.prisario.photoeditor.filter;

import com.prisario.photoeditor.RawIds;
import com.prisario.photoeditor.filter.util.OpenGlUtils;

final class TextureSetupTask implements Runnable {
	final MultiTextureFilter owner;

	TextureSetupTask(MultiTextureFilter multitexturefilter) {
		owner = multitexturefilter;
	}

	@Override
	public final void run() {
		owner.textureIds[0] = OpenGlUtils.loadTextureResource(owner.context, RawIds.multiTextureFirstImage);
		owner.textureIds[1] = OpenGlUtils.loadTextureResource(owner.context, RawIds.multiTextureSecondImage);
	}
}
