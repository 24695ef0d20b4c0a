/*
 * Runs the gallery's frame loop across three kinds of thread. UI events and a main-looper handler
 * drive layout, touch, keys and animation. GLSurfaceView's render thread uploads loaded textures
 * and draws. Two daemon TextureLoadThreads make texture pixels through setTexture. Locking state
 * guards the layer lists and the texture bookkeeping, and locking the frame Runnable guards frame
 * scheduling. A generation counter, raised for each new GL context, marks texture ids from older
 * contexts as stale, so those textures are loaded again.
 */
package photo.view.hd.gallery.view;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.ref.ReferenceQueue;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import photo.view.hd.gallery.actionmenu.PanelBase;
import photo.view.hd.gallery.gl.texture.GlTexture;
import photo.view.hd.gallery.model.texture.TextureQueue;

/**
 * The GL-drawn gallery screen. Its layers (PanelBase, registered in its LayerLists)
 * are laid out when the size changes, animated frame by frame and handed touches and keys on the
 * UI thread; the GL thread draws them with GL11 in view pixels. The texture threads make the
 * textures' pixels. Where no surface is ever created (no GL, as under Robolectric) nothing is drawn,
 * and layout, animation, touch and keys run all the same.
 */
public class GalleryGLView extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * Static, so only one view's load threads run at a time; each new view stops the previous pair
     * in its constructor.
     */
    static TextureLoadThread primaryThread;
    static TextureLoadThread secondaryThread;
    /** Textures a layer draws now, textures to have ready later, textures of other threads. */
    static final TextureQueue primaryQueue = new TextureQueue();
    static final TextureQueue secondaryQueue = new TextureQueue();
    static final TextureQueue defaultQueue = new TextureQueue();
    /** Loaded textures waiting for upload on the GL thread. */
    static final TextureQueue releaseQueue = new TextureQueue();
    /**
     * Delay before a frame runs, about 60 frames per second; it is also the delta used for the
     * first frame after idling.
     */
    private static final long FRAME_MS = 16;

    /**
     * Lock for the layer lists, touchTarget, generation and uploaded; the UI thread holds it for
     * events and animation, and the GL thread for drawing.
     */
    private final LayerLists state = new LayerLists();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main looper; its own monitor guards framePending, so requests from any thread
     * post at most one frame.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            runFrame();
        }
    };
    /**
     * Receives the TextureWeakRefs of uploaded textures once they are garbage-collected; it is
     * polled every frame so their GL ids can be deleted.
     */
    private final ReferenceQueue<GlTexture> collected = new ReferenceQueue<>();
    /**
     * Refs of the textures uploaded in the current GL context; cleared when a new context starts,
     * because the old ids are gone with it.
     */
    private final HashSet<TextureWeakRef> uploaded = new HashSet<>();
    /**
     * Direct, native-order buffers of 8 floats (32 bytes), enough for one 4-vertex quad of x,y
     * pairs, reused by every draw on the GL thread.
     */
    private final FloatBuffer vertices = floats();
    private final FloatBuffer coords = floats();
    private PanelBase touchTarget;
    private boolean framePending;
    /**
     * True while the last frame reported more animation, so the next delta is measured; after an
     * idle frame the delta falls back to FRAME_MS.
     */
    private boolean animating;
    private boolean paused;
    private long lastFrame;
    /**
     * Set by the surface callbacks and read by runFrame on the UI thread, so the GL thread is
     * asked to draw only while a surface exists.
     */
    private volatile boolean surfaceReady;
    /**
     * Set by releaseMemory on any thread and consumed by releaseTextures on the GL thread.
     */
    private volatile boolean releasePending;
    /**
     * Counts GL contexts; a texture whose generation differs holds an id from a lost context.
     */
    private int generation;
    /**
     * Set at the start of each onDrawFrame, so the draw helpers work only inside a frame.
     */
    private GL11 gl;
    private float drawAlpha = 1;

    public GalleryGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRenderer(this);
        // Frames are drawn only on request, and requestRender below decides when.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        // Stops any load threads left by an earlier view before the static pair is replaced, so
        // the new threads point at this view.
        stopThreads();
        primaryThread = new TextureLoadThread(this);
        secondaryThread = new TextureLoadThread(this);
        // Daemon threads don't keep the process alive; destroy interrupts them.
        primaryThread.setDaemon(true);
        secondaryThread.setDaemon(true);
        primaryThread.start();
        secondaryThread.start();
    }

    private static FloatBuffer floats() {
        return ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    private static void stopThreads() {
        if (primaryThread != null) {
            // The two threads are always created and stopped together, so checking primaryThread
            // also covers secondaryThread.
            primaryThread.interrupt();
            secondaryThread.interrupt();
        }
        primaryThread = null;
        secondaryThread = null;
    }

    /**
     * The presenter registers its layers, the action panel among them, through attachView.
     */
    public void attachPresenter(PanelBase presenter) {
        synchronized (state) {
            presenter.attachView(this, state);
        }
        // Before the first layout the width is 0 and onSizeChanged will lay the layers out; after
        // that, newly added layers need a layout right away.
        if (getWidth() > 0) {
            layoutLayers();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutLayers();
    }

    private void layoutLayers() {
        synchronized (state) {
            for (int i = 0; i < state.layoutListeners.size(); i++) {
                PanelBase layer = state.layoutListeners.get(i);
                // Every layout listener gets the full view size; no layer is given its own
                // rectangle here.
                layer.setSize(getWidth(), getHeight());
                layer.layout();
            }
        }
        requestRender();
    }

    /**
     * The gesture goes to the top visible layer that takes its ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        synchronized (state) {
            if (action == MotionEvent.ACTION_DOWN) {
                touchTarget = null;
                ArrayList<PanelBase> layers = state.touchHandlers;
                // Handlers are tried from the last registered one back to the first, and only
                // visible ones count.
                for (int i = layers.size() - 1; i >= 0; i--) {
                    if (layers.get(i).visible && layers.get(i).onTouch(event)) {
                        touchTarget = layers.get(i);
                        break;
                    }
                }
            } else if (touchTarget != null) {
                touchTarget.onTouch(event);
            }
            // Cleared after the up or cancel has been delivered, so a stray later move is dropped.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchTarget = null;
            }
        }
        requestRender();
        // Every event is consumed, so touches never reach views behind this one, and each event
        // asks for a frame.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        synchronized (state) {
            ArrayList<PanelBase> layers = state.touchHandlers;
            // Same order as for touches: the first visible layer that handles the key ends the
            // search, and unhandled keys return false to the activity.
            for (int i = layers.size() - 1; i >= 0; i--) {
                if (layers.get(i).visible && layers.get(i).onKeyDown(keyCode, event)) {
                    requestRender();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Asks for a frame: the layers animate on the UI thread, then the GL thread draws them.
     */
    @Override
    public void requestRender() {
        // Merges requests: while a frame is posted or the view is paused, further calls do
        // nothing. Both the UI and the GL thread call this, hence the lock.
        synchronized (frame) {
            if (framePending || paused) {
                return;
            }
            framePending = true;
        }
        // The frame runs FRAME_MS later on the main looper, whichever thread asked for it.
        handler.postDelayed(frame, FRAME_MS);
    }

    private void runFrame() {
        synchronized (frame) {
            // Cleared first, so that requests made while animating below schedule the next frame.
            framePending = false;
        }
        long now = SystemClock.uptimeMillis();
        // Example: if the last frame ran 40 ms ago while animating, delta is 0.04; on the first
        // frame after idling it is 0.016, so an animation doesn't jump by the whole idle time.
        float delta = animating ? (now - lastFrame) / 1000f : FRAME_MS / 1000f;
        lastFrame = now;
        boolean more = false;
        synchronized (state) {
            for (int i = 0; i < state.animators.size(); i++) {
                PanelBase layer = state.animators.get(i);
                more |= layer.animate(this, delta);
                // isBusy keeps frames coming even when animate reports nothing left to do.
                more |= layer.isBusy();
            }
        }
        animating = more;
        if (surfaceReady) {
            // Asks GLSurfaceView's thread to call onDrawFrame once; without a surface, the frame
            // only animates.
            super.requestRender();
        }
        if (more) {
            // Schedules the following frame; framePending is already false, so this call does post
            // it.
            requestRender();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests made while paused were dropped, so one frame is requested now.
        paused = false;
        requestRender();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Blocks new frames; a frame that is already posted still runs, but its request for
        // another one is dropped.
        paused = true;
    }

    public void destroy() {
        // Only the view that owns the static threads stops them and clears the shared queues, so
        // destroying an older view leaves a newer view's threads running.
        if (primaryThread != null && primaryThread.view == this) {
            stopThreads();
            primaryQueue.clear();
            secondaryQueue.clear();
            releaseQueue.clear();
        }
        // Removes any posted frame and empties the layer lists, so later events and frames find no
        // layers.
        handler.removeCallbacks(frame);
        synchronized (state) {
            state.animators.clear();
            state.renderers.clear();
            state.touchHandlers.clear();
            state.layoutListeners.clear();
        }
    }

    /**
     * Deletes every uploaded texture; those drawn again are loaded again.
     */
    public void releaseMemory() {
        // Deleting textures needs the GL thread, so the request is only flagged here and carried
        // out in the next onDrawFrame.
        releasePending = true;
        requestRender();
    }

    /**
     * Alpha of what is drawn next in this frame; each frame starts at 1.
     */
    public void setDrawAlpha(float alpha) {
        // Layers set this during draw; drawTexture and fillRect apply it.
        drawAlpha = alpha;
    }

    /**
     * Makes the pixels of a texture; called on the texture threads.
     */
    void setTexture(GlTexture texture) {
        // Stores the pixels for uploadTextures to pick up on the GL thread; load receives the
        // view's context.
        texture.bitmap = texture.load(getContext());
    }

    /**
     * Has the texture loaded on the background thread before it is drawn.
     */
    public void preload(GlTexture texture) {
        // Goes to secondaryQueue, apart from the textures drawTexture puts in primaryQueue; a
        // texture already uploaded in the current context is ignored.
        queue(texture, secondaryQueue);
    }

    private boolean queue(GlTexture texture, TextureQueue queue) {
        // Returns false only for a texture uploaded in the current context; a non-zero id from an
        // older generation counts as not uploaded.
        if (texture.id != 0 && texture.generation == generation) {
            return false;
        }
        // The queued flag keeps a texture out of a second queue until uploadTextures clears it, so
        // preload followed by drawTexture leaves the texture in secondaryQueue only.
        if (!texture.queued) {
            texture.queued = true;
            queue.recycle(texture);
        }
        return true;
    }

    /**
     * Draws the texture over the rectangle, or has it loaded when it is not uploaded yet. GL
     * thread only, from a layer's draw.
     */
    public void drawTexture(GlTexture texture, float x, float y, float w, float h) {
        // Nothing is drawn until the texture has been uploaded, so it first appears in a frame
        // after uploadTextures has run for it.
        if (queue(texture, primaryQueue)) {
            return;
        }
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.id);
        // The bitmap may be smaller than the GL texture, and u and v crop the drawing to it.
        // Example: 300 px in a 512 px texture gives u = 300/512 ≈ 0.586.
        float u = texture.width / (float) texture.textureWidth;
        float v = texture.height / (float) texture.textureHeight;
        // Coordinates in strip order, matching quad: top-left, top-right, bottom-left,
        // bottom-right.
        coords.put(new float[]{0, 0, u, 0, 0, v, u, v}).position(0);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coords);
        // Equal values in all four channels scale the premultiplied texels under GL_MODULATE and
        // the blend set in onSurfaceChanged.
        gl.glColor4f(drawAlpha, drawAlpha, drawAlpha, drawAlpha);
        quad(x, y, w, h);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    /**
     * Fills the rectangle with an ARGB colour. GL thread only, from a layer's draw.
     */
    public void fillRect(float x, float y, float w, float h, int color) {
        // Channels are premultiplied by alpha to suit the blend function. Example: 0x80FF0000 at
        // drawAlpha 1 gives a = 128/255 ≈ 0.502 and red 0.502. This relies on GL_TEXTURE_2D being
        // off, which drawTexture restores after each draw.
        float a = Color.alpha(color) / 255f * drawAlpha;
        gl.glColor4f(Color.red(color) / 255f * a, Color.green(color) / 255f * a,
                Color.blue(color) / 255f * a, a);
        quad(x, y, w, h);
    }

    private void quad(float x, float y, float w, float h) {
        // Four corners in triangle-strip order; with the y-down projection of onSurfaceChanged,
        // (x, y) is the top-left corner in view pixels.
        vertices.put(new float[]{x, y, x + w, y, x, y + h, x + w, y + h}).position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig config) {
        synchronized (state) {
            // The textures of the previous context went with it.
            generation++;
            uploaded.clear();
        }
        // Set after the generation bump, so draws are asked for only once the old ids are
        // forgotten.
        surfaceReady = true;
        requestRender();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before super so that runFrame stops asking the GL thread for draws.
        surfaceReady = false;
        super.surfaceDestroyed(holder);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int w, int h) {
        gl10.glViewport(0, 0, w, h);
        gl10.glMatrixMode(GL10.GL_PROJECTION);
        gl10.glLoadIdentity();
        // Top and bottom are swapped so that y grows downward and GL units equal view pixels:
        // (0,0) is the top-left corner and (w,h) the bottom-right.
        gl10.glOrthof(0, w, h, 0, -1, 1);
        gl10.glMatrixMode(GL10.GL_MODELVIEW);
        gl10.glLoadIdentity();
        gl10.glDisable(GL10.GL_DEPTH_TEST);
        gl10.glEnable(GL10.GL_BLEND);
        // Premultiplied-alpha blending, so texture pixels and fillRect colours must be
        // premultiplied.
        gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        // The vertex array stays on for every quad; the texture coordinate array is enabled only
        // inside drawTexture.
        gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // The state lock is held for the whole frame, so layer lists can't change mid-draw, and UI
        // events wait until the frame ends.
        synchronized (state) {
            gl = (GL11) gl10;
            // Release comes before upload, so a releaseMemory request doesn't delete what this
            // frame has just uploaded.
            releaseTextures();
            uploadTextures();
            gl.glClearColor(0, 0, 0, 1);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            drawAlpha = 1;
            ArrayList<PanelBase> layers = state.renderers;
            for (int i = 0; i < layers.size(); i++) {
                if (layers.get(i).visible) {
                    layers.get(i).draw(this, gl);
                }
            }
            // A second pass draws every layer's overlay above the normal content of all layers.
            for (int i = 0; i < layers.size(); i++) {
                if (layers.get(i).visible) {
                    layers.get(i).drawOverlay(this, gl);
                }
            }
        }
    }

    private void releaseTextures() {
        TextureWeakRef ref;
        while ((ref = (TextureWeakRef) collected.poll()) != null) {
            // Only refs still tracked have their id deleted; refs already released by
            // releaseMemory, or dropped when the context changed, are skipped.
            if (uploaded.remove(ref)) {
                ref.releaser.run();
            }
        }
        if (releasePending) {
            releasePending = false;
            // Ids are zeroed on textures that are still alive, so queue treats them as not
            // uploaded and they are loaded again the next time they are drawn.
            for (TextureWeakRef each : uploaded) {
                each.releaser.run();
                GlTexture texture = (GlTexture) each.get();
                if (texture != null) {
                    texture.id = 0;
                }
            }
            uploaded.clear();
        }
    }

    private void uploadTextures() {
        GlTexture texture;
        while ((texture = releaseQueue.take()) != null) {
            if (texture.bitmap == null) {
                // Nothing to show: it stays marked as queued, so it is not loaded again.
                continue;
            }
            int[] ids = new int[1];
            // One GL name per texture, created on the GL thread while the context is current.
            gl.glGenTextures(1, ids, 0);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, texture.bitmap, 0);
            // The pixels now live in GL, so the bitmap is recycled; a later reload makes them
            // again through setTexture.
            texture.bitmap.recycle();
            texture.bitmap = null;
            texture.id = ids[0];
            // Tagging the texture with the current generation makes queue accept its id until the
            // next context.
            texture.generation = generation;
            texture.queued = false;
            // The weak ref lets collected report the texture once it is garbage-collected, so
            // releaseTextures can delete its id.
            uploaded.add(new TextureWeakRef(texture, gl, collected, ids[0]));
        }
    }
}
