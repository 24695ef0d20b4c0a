/*
 * All three methods lock the queue itself, which also allows the notifyAll in recycle. take never
 * waits, so a thread that waits for work must call wait on this queue and call take again after it
 * wakes.
 */
package photo.view.hd.gallery.model.texture;

import java.util.ArrayDeque;

import photo.view.hd.gallery.gl.texture.GlTexture;

/**
 * A first-in first-out queue of textures. The texture threads wait on its monitor; adding a
 * texture wakes them.
 */
public final class TextureQueue {
    private final ArrayDeque<GlTexture> textures = new ArrayDeque<>();

    /**
     * The oldest texture, or null when the queue is empty.
     */
    public synchronized GlTexture take() {
        return textures.poll();
    }

    /**
     * Adds a texture: one to load, or, on the release queue, one loaded and waiting for upload.
     */
    public synchronized void recycle(GlTexture texture) {
        // ArrayDeque rejects null, so recycling null throws NullPointerException before any thread
        // is woken.
        textures.add(texture);
        notifyAll();
    }

    public synchronized void clear() {
        textures.clear();
    }
}
