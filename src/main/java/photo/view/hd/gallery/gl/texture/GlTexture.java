/*
 * Each instance has one pixel source, fixed by its constructor, and load tries the sources in a
 * set order: file path, then text, then drawable or resource id. Every branch ends in create,
 * which stores the pixel size and the texture size on the object, so those fields are filled in
 * once load returns. The returned bitmap has power-of-two sides, with the content at its top left
 * and the rest transparent.
 */
package photo.view.hd.gallery.gl.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * A texture of the GL gallery and the pixels it is made from: a drawable, a line of text or an
 * image file. A texture thread makes the pixels (load), GalleryGLView uploads them and draws the
 * texture; once the object is collected, its GL texture is deleted.
 */
public class GlTexture {
    /**
     * Used only in the last branch, and only when no Drawable was given.
     */
    private final int resId;
    private final Drawable drawable;
    private final String text;
    private final String path;
    /**
     * Text size in pixels for text and the square's side for a file; other sources do not use it.
     */
    private final float size;
    private final int color;
    private final boolean fit;
    private final int orientation;

    /** Size of the pixels, known once loaded. */
    public volatile int width;
    public volatile int height;
    /** Size of the GL texture: the pixel size rounded up to powers of two. */
    public int textureWidth;
    public int textureHeight;
    /** GL name, 0 until uploaded, and the GL context generation it belongs to. */
    public int id;
    public int generation;
    public volatile boolean queued;
    public volatile Bitmap bitmap;

    private GlTexture(int resId, Drawable drawable, String text, String path, float size, int color, boolean fit,
            int orientation) {
        this.resId = resId;
        this.drawable = drawable;
        this.text = text;
        this.path = path;
        this.size = size;
        this.color = color;
        this.fit = fit;
        this.orientation = orientation;
    }

    public GlTexture(int resId) {
        this(resId, null, null, null, 0, 0, false, 0);
    }

    public GlTexture(Drawable drawable) {
        this(0, drawable, null, null, 0, 0, false, 0);
    }

    /**
     * One line of text, size in pixels.
     */
    public GlTexture(String text, float size, int color) {
        this(0, null, text, null, size, color, false, 0);
    }

    /**
     * An image file (a video's first frame), turned clockwise by orientation degrees and scaled to
     * a square of the given side: cropped to fill it, or fitted whole into it.
     */
    public GlTexture(String path, int side, boolean fit, int orientation) {
        this(0, null, null, path, side, 0, fit, orientation);
    }

    /**
     * Makes the pixels; runs on a texture thread. Returns null when there is nothing to show.
     */
    public Bitmap load(Context context) {
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int side = (int) size;
            int scaled = fit ? Math.max(options.outWidth, options.outHeight) : Math.min(options.outWidth, options.outHeight);
            // Example: a 4000x3000 photo with side 500 gives 3000/500 = 6 for a crop and 4000/500
            // = 8 for a fit. BitmapFactory rounds the sample size down to a power of two, so 4 and
            // 8, which decode to 1000x750 and 500x375.
            options.inSampleSize = Math.max(1, scaled / side);
            options.inJustDecodeBounds = false;
            Bitmap source = BitmapFactory.decodeFile(path, options);
            // When BitmapFactory cannot decode a file, such as a video, its first frame is used
            // instead.
            if (source == null) {
                source = frame(path);
            }
            if (source == null) {
                return null;
            }
            // At 90 or 270 degrees the result has width and height swapped.
            boolean turned = orientation % 180 != 0;
            int w = turned ? source.getHeight() : source.getWidth();
            int h = turned ? source.getWidth() : source.getHeight();
            // Continuing the example: a crop of 1000x750 gets scale 500/750, so 667x500 is centred
            // in a 500x500 square and about 83 pixels are cut from each side. A fit of 500x375
            // gets scale 1 and a 500x375 bitmap.
            float scale = side / (float) (fit ? Math.max(w, h) : Math.min(w, h));
            Bitmap bitmap = fit ? create(Math.round(w * scale), Math.round(h * scale)) : create(side, side);
            Matrix matrix = new Matrix();
            // Moves the source's centre to the origin, rotates and scales it there, then moves it
            // to the centre of the width x height area. width and height come from the create call
            // just above, so that call must come before this step.
            matrix.setTranslate(-source.getWidth() / 2f, -source.getHeight() / 2f);
            matrix.postRotate(orientation);
            matrix.postScale(scale, scale);
            matrix.postTranslate(width / 2f, height / 2f);
            new Canvas(bitmap).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            // Only the drawn copy is returned, so the decoded source is freed at once.
            source.recycle();
            return bitmap;
        }
        if (text != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(size);
            paint.setColor(color);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Width is the measured text rounded up plus one pixel; height spans ascent to
            // descent.
            Bitmap bitmap = create((int) Math.ceil(paint.measureText(text)) + 1,
                    (int) Math.ceil(metrics.descent - metrics.ascent));
            // ascent is negative, so a baseline at -ascent puts the tallest glyphs at the top
            // edge.
            new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
            return bitmap;
        }
        Drawable d = drawable != null ? drawable : context.getResources().getDrawable(resId);
        // A drawable with no intrinsic size reports -1 and is drawn at 64 x 64.
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 64;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 64;
        Bitmap bitmap = create(w, h);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The first frame of a video file, as the cutter's frame strip takes it; null when there is
     * none.
     */
    private static Bitmap frame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Asks for the frame at time 0; a RuntimeException, for example from a path that
            // setDataSource rejects, gives null.
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Runs in every case, whether a frame was taken or not.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A transparent bitmap of power-of-two sides holding w x h pixels at its top left.
     */
    private Bitmap create(int w, int h) {
        // Kept at 1 or more, so width * 2 - 1 stays positive.
        width = Math.max(w, 1);
        height = Math.max(h, 1);
        // Rounds up to a power of two: 500 gives highestOneBit(999) = 512, 512 gives
        // highestOneBit(1023) = 512, and 1 gives 1.
        textureWidth = Integer.highestOneBit(width * 2 - 1);
        textureHeight = Integer.highestOneBit(height * 2 - 1);
        return Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
    }
}
