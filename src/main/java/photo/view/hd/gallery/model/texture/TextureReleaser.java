/*
 * Reads the texture name and GL interface from the reference, so the deletion can run after the
 * GlTexture itself is gone.
 */
package photo.view.hd.gallery.model.texture;

import photo.view.hd.gallery.view.TextureWeakRef;

/**
 * Deletes the GL texture of a GlTexture that has been collected. Runs on the GL thread.
 */
public final class TextureReleaser implements Runnable {
    private final TextureWeakRef ref;

    public TextureReleaser(TextureWeakRef ref) {
        this.ref = ref;
    }

    @Override
    public void run() {
        // Deletes exactly one name; OpenGL ignores the name 0.
        ref.gl11.glDeleteTextures(1, new int[]{ref.textureId}, 0);
    }
}
