/*
 * Decodes the intent's picture, reads the caller's crop extras, gives the bitmap to CropImageView
 * and then starts CropBitmapRunnable on its own thread. The save button goes through
 * CropClickListener into save(), which cuts the active overlay's box out on a worker thread and
 * posts the result back through the handler to CropSetBitmapRunnable. deliver() writes or attaches
 * a cropped bitmap, sets the result and ends the screen. The locked flag stops a second tap from
 * starting another save.
 */
package photo.view.hd.gallery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.lb.library.AndroidUtil;
import com.lb.library.IOUtils;

import java.io.OutputStream;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.ui.bitmap.BitmapDecoder;
import photo.view.hd.gallery.view.CropImageView;
import photo.view.hd.gallery.view.CropOverlay;

/**
 * Crops the picture of the intent's data for a PICK caller. The caller's extras say how: aspectX
 * and aspectY fix the box's ratio, outputX and outputY the result's size, circleCrop ("true")
 * makes it round, noFaceDetection skips the faces that otherwise seed the box. Save returns the
 * cropped bitmap as "data", or writes it to the "output" Uri.
 */
public final class CropActivity extends BaseActivity implements View.OnClickListener {
    Bitmap bitmap;
    final Handler handler = new Handler();
    final Runnable faceDetectTask = new FaceDetectRunnable(this);
    CropImageView imageView;
    public boolean multiMode;
    boolean circleCrop;
    int aspectX;
    int aspectY;
    public CropOverlay activeOverlay;
    boolean detectFaces = true;
    public boolean locked;
    private int outputX;
    private int outputY;
    private Uri output;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    protected final void initViews(View rootView, Bundle savedInstanceState) {
        imageView = (CropImageView) rootView.findViewById(R.id.crop_image);
        rootView.findViewById(R.id.crop_save).setOnClickListener(new CropClickListener(this));
        rootView.findViewById(R.id.crop_cancel).setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        // Without extras every value keeps its default: no circle, aspect and output sizes 0, face
        // detection on.
        if (extras != null) {
            circleCrop = "true".equals(extras.getString("circleCrop"));
            aspectX = extras.getInt("aspectX");
            aspectY = extras.getInt("aspectY");
            outputX = extras.getInt("outputX");
            outputY = extras.getInt("outputY");
            output = extras.getParcelable("output");
            detectFaces = !extras.getBoolean("noFaceDetection");
        }
        try {
            // A missing data Uri throws here as well and is caught, so every failure ends as a
            // null bitmap.
            bitmap = BitmapDecoder.decodeBitmap(this, getIntent().getData().toString(), 1024, 1024, 0L, null);
        } catch (Exception e) {
            bitmap = null;
        }
        // With no picture the screen ends at once and the crop thread is never started.
        if (bitmap == null) {
            AndroidUtil.end(this);
            return;
        }
        imageView.setBitmapResetBase(bitmap);
        new Thread(new CropBitmapRunnable(this)).start();
    }

    /**
     * Cancel.
     */
    @Override
    public final void onClick(View v) {
        AndroidUtil.end(this);
    }

    /**
     * Save: the chosen box is cut out off the main thread and handed back through
     * CropSetBitmapRunnable. With several faces and none tapped yet there is nothing to save.
     */
    static void save(final CropActivity activity) {
        // With no overlay chosen, or a save already started, the tap is ignored.
        if (activity.activeOverlay == null || activity.locked) {
            return;
        }
        activity.locked = true;
        // The box is read once on the main thread, before the worker starts.
        final Rect box = activity.activeOverlay.getCropRect();
        new Thread() {
            @Override
            public void run() {
                activity.handler.post(new CropSetBitmapRunnable(activity, activity.crop(box)));
            }
        }.start();
    }

    private Bitmap crop(Rect box) {
        // A positive output size stretches the box to it, zero keeps the box's own size: a 300 by
        // 200 box with outputX 150 and no outputY gives 150 by 200.
        int width = outputX > 0 ? outputX : box.width();
        int height = outputY > 0 ? outputY : box.height();
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        if (circleCrop) {
            Path path = new Path();
            // The circle fits the shorter side, centred, so everything outside it stays
            // transparent in the ARGB_8888 bitmap.
            path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            canvas.clipPath(path);
        }
        canvas.drawBitmap(bitmap, box, new Rect(0, 0, width, height), null);
        return cropped;
    }

    /**
     * The cropped bitmap goes to the caller, written to its output Uri when it gave one.
     */
    static void deliver(CropActivity activity, Bitmap cropped) {
        Intent result = new Intent();
        if (activity.output != null) {
            OutputStream out = null;
            try {
                out = activity.getContentResolver().openOutputStream(activity.output);
                // PNG keeps the transparent corners of a circle crop, which JPEG cannot store; the
                // quality of 90 only matters for JPEG.
                cropped.compress(activity.circleCrop ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                result.setData(activity.output);
            } catch (Exception e) {
                // A null result marks the failure and becomes RESULT_CANCELED below.
                result = null;
            } finally {
                IOUtils.closeQuietly(out);
            }
        } else {
            result.putExtra("data", cropped);
        }
        activity.setResult(result == null ? RESULT_CANCELED : RESULT_OK, result);
        AndroidUtil.end(activity);
    }
}
