/*
 * Plays a slideshow on a SurfaceView: each image is held for 2000 ms of frame time, then the next
 * one fades in over another 2000 ms, and both slowly grow and drift while shown. surfaceCreated
 * and surfaceChanged post drawTask to the view's Handler; drawFrame draws one frame and reposts
 * drawTask every 20 ms while running is true, and surfaceDestroyed clears running and removes
 * pending posts. Images come one at a time from the BitmapProvider through obtainBitmap,
 * computeSourceRect crops each to the surface's aspect ratio, and pan enlarges the destination
 * rectangle every frame. When a fade ends, drawFrame promotes the next bitmap, source and
 * destination to current.
 */
package photo.view.hd.gallery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import photo.view.hd.gallery.tool.Vector3;

public final class CrossfadeSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Static, so every instance shares this Paint and its colour filter; drawFrame resets the
     * filter before each plain draw.
     */
    private static final Paint PAINT = new Paint();
    /**
     * Also static: all instances share both direction vectors, whose random x and y components in
     * [0, 1) split pan growth between opposite edges.
     */
    private static final Vector3 CURRENT_DIRECTION = new Vector3();
    private static final Vector3 NEXT_DIRECTION = new Vector3();
    private final Handler handler = new Handler();
    private final Runnable drawTask = new DeferredCallTask(this);
    private BitmapProvider bitmapProvider;
    private boolean running = true;
    /**
     * Milliseconds of capped frame time since the last image swap; 0 to 2000 is the hold phase,
     * 2000 to 4000 the fade.
     */
    private long elapsed;
    /**
     * Starts at 0, so the first frame's delta is the whole uptime, which the 50 ms cap then
     * reduces.
     */
    private long lastFrameTime;
    private int bitmapCount;
    private Bitmap currentBitmap;
    private Rect currentSrc;
    private RectF currentDst;
    private Bitmap nextBitmap;
    private Rect nextSrc;
    private RectF nextDst;

    static {
        // Filtering smooths the scaling from the cropped source rect onto the larger, growing
        // destination.
        PAINT.setFilterBitmap(true);
        PAINT.setDither(true);
    }

    public CrossfadeSurfaceView(Context context) {
        super(context);
        // Registering the callback lets the surface lifecycle start and stop the frame loop.
        getHolder().addCallback(this);
    }

    public final void setBitmapProvider(BitmapProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
    }

    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.running = true;
        this.handler.post(this.drawTask);
    }

    /**
     * A size change re-crops both images for the new aspect ratio; only right and bottom are
     * reset, so left and top keep the offsets pan has already applied.
     */
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        this.handler.post(this.drawTask);
        if (this.currentBitmap != null) {
            this.currentSrc = CrossfadeSurfaceView.computeSourceRect(this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), width, height);
            this.currentDst.right = (float) width;
            this.currentDst.bottom = (float) height;
        }
        if (this.nextBitmap != null) {
            this.nextSrc = CrossfadeSurfaceView.computeSourceRect(this.nextBitmap.getWidth(), this.nextBitmap.getHeight(), width, height);
            this.nextDst.right = (float) width;
            this.nextDst.bottom = (float) height;
        }
    }

    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // No frame is drawn without a surface; surfaceCreated starts them again.
        this.running = false;
        this.handler.removeCallbacks(this.drawTask);
    }

    public final void drawFrame() {
        SurfaceHolder holder = getHolder();
        Rect surfaceFrame = holder.getSurfaceFrame();
        Paint paint = PAINT;
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
                long uptimeMillis = SystemClock.uptimeMillis();
                long delta = uptimeMillis - this.lastFrameTime;
                // The cap keeps the animation from jumping after a stall: a 3000 ms gap advances
                // elapsed and pan by only 50 ms.
                if (delta > 50L) {
                    delta = 50L;
                }
                this.elapsed += delta;
                this.lastFrameTime = uptimeMillis;
                int width = surfaceFrame.width();
                int height = surfaceFrame.height();
                // Images are fetched lazily, so nothing is drawn until a provider is set and
                // returns a bitmap.
                if (this.currentBitmap == null) {
                    this.currentBitmap = obtainBitmap();
                    if (this.currentBitmap != null) {
                        this.currentSrc = CrossfadeSurfaceView.computeSourceRect(this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), width, height);
                        this.currentDst = new RectF();
                        this.currentDst.right = (float) width;
                        this.currentDst.bottom = (float) height;
                        CURRENT_DIRECTION.set((float) Math.random(), (float) Math.random(), 0.0f);
                    }
                }
                if (this.nextBitmap == null) {
                    this.nextBitmap = obtainBitmap();
                    // With no second image available, the current one is reused, so the fade runs
                    // from an image onto itself.
                    if (this.nextBitmap == null) {
                        this.nextBitmap = this.currentBitmap;
                    }
                    if (this.nextBitmap != null) {
                        this.nextSrc = CrossfadeSurfaceView.computeSourceRect(this.nextBitmap.getWidth(), this.nextBitmap.getHeight(), width, height);
                        this.nextDst = new RectF();
                        this.nextDst.right = (float) width;
                        this.nextDst.bottom = (float) height;
                        NEXT_DIRECTION.set((float) Math.random(), (float) Math.random(), 0.0f);
                    }
                }
                if (this.currentBitmap != null) {
                    if (this.elapsed > 2000L) {
                        // Fade progress: elapsed 3000 gives f = 0.5 and an overlay alpha of 127.
                        float f = ((float) (this.elapsed - 2000L)) / 2000.0f;
                        paint.setColorFilter(null);
                        canvas.drawBitmap(this.currentBitmap, this.currentSrc, this.currentDst, paint);
                        if (f < 1.0f) {
                            // DST_IN with a black colour of alpha 255*f scales the next bitmap's
                            // own alpha by f, so it is drawn part-transparent over the current
                            // one; at f >= 1 no filter is set and it is drawn opaque.
                            paint.setColorFilter(new PorterDuffColorFilter(Color.argb((int) (255.0f * f), 0, 0, 0), PorterDuff.Mode.DST_IN));
                        }
                        canvas.drawBitmap(this.nextBitmap, this.nextSrc, this.nextDst, paint);
                        CrossfadeSurfaceView.pan(this.nextDst, NEXT_DIRECTION, delta);
                        // Once the fade completes, next becomes current with its direction, next
                        // is cleared so the following frame fetches a new image, and elapsed
                        // restarts the hold phase.
                        if (f >= 1.0f) {
                            this.currentSrc = this.nextSrc;
                            this.currentBitmap = this.nextBitmap;
                            this.currentDst = this.nextDst;
                            CURRENT_DIRECTION.set(NEXT_DIRECTION);
                            this.nextBitmap = null;
                            this.nextSrc = null;
                            this.nextDst = null;
                            this.elapsed = 0L;
                        }
                    } else {
                        paint.setColorFilter(null);
                        canvas.drawBitmap(this.currentBitmap, this.currentSrc, this.currentDst, paint);
                    }
                    CrossfadeSurfaceView.pan(this.currentDst, CURRENT_DIRECTION, delta);
                }
            }
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
        // Removing before reposting leaves at most one pending drawTask, even though
        // surfaceCreated and surfaceChanged also post it.
        this.handler.removeCallbacks(this.drawTask);
        if (this.running) {
            this.handler.postDelayed(this.drawTask, 20L);
        }
    }

    /**
     * Grows the rect by width/15 per second horizontally and proportionally vertically, keeping
     * its aspect ratio; width 1080 and delta 20 give 1.44 px. componentY sends that share of
     * horizontal growth to the left edge and the rest right; componentX does the same for top and
     * bottom.
     */
    private static void pan(RectF rectF, Vector3 vector3, long delta) {
        float width = (delta / 1000.0f) * (rectF.width() / 15.0f);
        float height = (rectF.height() / rectF.width()) * width;
        rectF.top -= vector3.componentX * height;
        rectF.left -= vector3.componentY * width;
        rectF.bottom += height * (1.0f - vector3.componentX);
        rectF.right += width * (1.0f - vector3.componentY);
    }

    /**
     * Returns the largest centred part of the bitmap with the view's aspect ratio. For a 2000x1000
     * bitmap and a 1000x2000 view, ratio is 2 and scaledHeight 4000 exceeds 1000, so the crop
     * keeps full height and is 500 wide: (750, 0, 1250, 1000).
     */
    private static Rect computeSourceRect(int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
        Rect rect = new Rect();
        float ratio = (float) viewHeight / viewWidth;
        float scaledHeight = ((float) bitmapWidth) * ratio;
        float height = (float) bitmapHeight;
        if (height < scaledHeight) {
            float center = (float) (bitmapWidth / 2);
            float half = height / ratio / 2.0f;
            rect.set((int) (center - half), 0, (int) (center + half), bitmapHeight);
        } else {
            float center = (float) (bitmapHeight / 2);
            float half = scaledHeight / 2.0f;
            rect.set(0, (int) (center - half), bitmapWidth, (int) (center + half));
        }
        return rect;
    }

    /**
     * Returns null without a provider. The counter rises even when provideBitmap returns null.
     */
    private Bitmap obtainBitmap() {
        if (this.bitmapProvider != null) {
            this.bitmapCount++;
            return this.bitmapProvider.provideBitmap(getContext());
        }
        return null;
    }
}
