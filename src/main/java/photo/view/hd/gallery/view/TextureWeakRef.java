/*
 * Weak reference to a GlTexture, registered with a ReferenceQueue, that still carries the GL
 * texture id and GL11 handle after the texture is collected, together with a TextureReleaser built
 * around it.
 */
package photo.view.hd.gallery.view;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import javax.microedition.khronos.opengles.GL11;

import photo.view.hd.gallery.gl.texture.GlTexture;
import photo.view.hd.gallery.model.texture.TextureReleaser;

@SuppressWarnings("rawtypes")
public final class TextureWeakRef extends WeakReference {

	public final TextureReleaser releaser = new TextureReleaser(this);
	public final int textureId;
	public final GL11 gl11;

	@SuppressWarnings("unchecked")
	public TextureWeakRef(GlTexture texture, GL11 gl11, ReferenceQueue queue, int textureId) {
		super(texture, queue);
		this.textureId = textureId;
		this.gl11 = gl11;
	}
}
