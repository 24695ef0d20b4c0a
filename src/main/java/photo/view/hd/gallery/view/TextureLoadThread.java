/*
 * Background worker that feeds textures to GalleryGLView. run picks its queue once, by comparing
 * this thread with GalleryGLView's static primary and secondary threads, so those must be set
 * before start. It then loops: it waits for a texture, applies it, requests a render and recycles
 * it into the shared releaseQueue, until interrupted.
 */
package photo.view.hd.gallery.view;

import android.os.Process;

import photo.view.hd.gallery.gl.texture.GlTexture;
import photo.view.hd.gallery.model.texture.TextureQueue;

final class TextureLoadThread extends Thread {

	public boolean rendering;

	final GalleryGLView view;

	public TextureLoadThread(GalleryGLView view) {
		super("TextureLoad");
		this.view = view;
	}

	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		TextureQueue queue;
		if (GalleryGLView.primaryThread == this) {
			queue = GalleryGLView.primaryQueue;
		} else if (GalleryGLView.secondaryThread == this) {
			queue = GalleryGLView.secondaryQueue;
		} else {
			queue = GalleryGLView.defaultQueue;
		}
		TextureQueue releaseQueue = GalleryGLView.releaseQueue;
		try {
			while (true) {
				GlTexture texture;
				synchronized (queue) {
					// The loop re-checks after each wake, so producers must notify on this queue
					// while holding its lock.
					while ((texture = queue.take()) == null) {
						queue.wait();
					}
				}
				if (GalleryGLView.secondaryThread != this) {
					rendering = true;
				}
				view.setTexture(texture);
				view.requestRender();
				rendering = false;
				synchronized (releaseQueue) {
					releaseQueue.recycle(texture);
				}
			}
		} catch (InterruptedException e) {
			// Interrupted: stop loading.
		}
	}
}
