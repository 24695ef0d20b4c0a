/*
 * Runs the brush screen. It builds a DrawView over the current history bitmap and wires the tool
 * buttons, the size seek bar and the undo and redo buttons to it. Changing tools swaps the brush
 * bitmap that the view paints with. The mosaic brush is built at once on the UI thread. The blur
 * brush is built on a worker by LoadBrushTask, cached in cachedBrush and installed by
 * ApplyBrushTask back on the UI thread. A pattern is decoded from its drawable each time one is
 * chosen. The seek bar sets the stroke width and a magnifier preview through progressToScale, and
 * BrushListener carries the draw view's callbacks back here.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.prisario.photoeditor.Colors;
import com.prisario.photoeditor.Drawables;
import com.prisario.photoeditor.Ids;
import com.prisario.photoeditor.Layouts;
import com.prisario.photoeditor.photoeditor.EditHistory;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;
import com.prisario.photoeditor.photoeditor.view.MagnifierView;
import com.prisario.photoeditor.photoeditor.view.paint.BrushBitmap;
import com.prisario.photoeditor.photoeditor.view.paint.BrushMode;
import com.prisario.photoeditor.photoeditor.view.paint.BrushPainter;
import com.prisario.photoeditor.photoeditor.view.paint.DrawController;
import com.prisario.photoeditor.photoeditor.view.paint.DrawView;
import com.prisario.photoeditor.photoeditor.view.paint.ShapeType;
import com.prisario.photoeditor.photoeditor.view.paint.UndoRedoListener;
import com.prisario.photoeditor.thread.ThreadUtils;
import com.lb.library.DisplayUtils;

public final class BrushFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, UndoRedoListener {
    /**
     * Holds the DrawView, and also holds the magnifier preview while the size seek bar is being
     * dragged.
     */
    private FrameLayout canvasContainer;

    /**
     * Set in onAttach. BrushListener and LoadBrushTask reach the activity through this field, so
     * they depend on attach having happened.
     */
    PhotoEditorActivity activity;
    /**
     * Package-visible so that the helper tasks can read its bitmap and install brushes. It is
     * created in onCreateView.
     */
    DrawView paintView;
    /**
     * The tool button currently drawn as selected. It starts as the mosaic tab and afterwards
     * changes only through selectTool.
     */
    private View selectedToolView;
    private View undoView, redoView;
    /**
     * Read by BrushListener.onSeekScale to size strokes from the current progress.
     */
    AppCompatSeekBar seekBar;
    /**
     * Null until the first seek bar drag, then reused for every later drag.
     */
    private MagnifierView magnifier;
    /**
     * The mosaic brush. It is built in onCreateView from the editor bitmap and recycled in
     * onDestroy unless it is that same bitmap.
     */
    private BrushBitmap brushTool;
    /**
     * The blur brush. LoadBrushTask fills it on a worker thread, and it is kept for later blur
     * taps until onDestroy recycles it.
     */
    BrushBitmap cachedBrush;

    /**
     * A no-op brush style, put back on the draw view each time a mosaic, blur or pattern brush is
     * built.
     */
    EmptyDrawHandler drawHandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a PhotoEditorActivity. The rest of the
        // fragment relies on this field.
        this.activity = (PhotoEditorActivity) context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflating without a parent means the root's XML layout attributes are not applied. The
        // touch listener makes the root consume every touch, so none reach views behind this
        // fragment.
        View view = inflater.inflate(Layouts.fragment_brush, null);
        view.setOnTouchListener(this);
        // The draw view paints on this bitmap, and createBrush samples it through
        // paintView.getBitmap().
        Bitmap bitmap = EditHistory.getInstance().getCurrentBitmap();
        seekBar = (AppCompatSeekBar) view.findViewById(Ids.brush_size);
        seekBar.setOnSeekBarChangeListener(this);

        View tabBrush = view.findViewById(Ids.brush_mosaic);
        tabBrush.setOnClickListener(this);
        selectedToolView = tabBrush;
        // Mosaic starts as the selected tool, matching the brush installed at the end of this
        // method.
        setToolIcon((ImageView) selectedToolView, true);

        view.findViewById(Ids.brush_blur).setOnClickListener(this);
        view.findViewById(Ids.brush_pattern_1).setOnClickListener(this);
        view.findViewById(Ids.brush_pattern_2).setOnClickListener(this);
        view.findViewById(Ids.brush_pattern_3).setOnClickListener(this);
        view.findViewById(Ids.brush_pattern_4).setOnClickListener(this);
        view.findViewById(Ids.brush_pattern_5).setOnClickListener(this);
        view.findViewById(Ids.brush_pattern_6).setOnClickListener(this);
        view.findViewById(Ids.brush_pattern_7).setOnClickListener(this);
        view.findViewById(Ids.brush_pattern_8).setOnClickListener(this);
        view.findViewById(Ids.brush_pattern_9).setOnClickListener(this);
        view.findViewById(Ids.brush_pattern_10).setOnClickListener(this);
        view.findViewById(Ids.brush_pattern_11).setOnClickListener(this);
        view.findViewById(Ids.brush_eraser).setOnClickListener(this);
        view.findViewById(Ids.back).setOnClickListener(this);
        view.findViewById(Ids.confirm).setOnClickListener(this);

        undoView = view.findViewById(Ids.undo);
        undoView.setOnClickListener(this);
        undoView.setAlpha(0.4f);
        // Both buttons start dimmed and disabled, which is the same state onHistoryChanged sets
        // for a count of zero.
        undoView.setEnabled(false);

        redoView = view.findViewById(Ids.redo);
        redoView.setOnClickListener(this);
        redoView.setAlpha(0.4f);
        redoView.setEnabled(false);

        // activity is already set here, because onAttach runs before onCreateView.
        paintView = new DrawView(activity, bitmap, new BrushListener(this));
        paintView.setUndoRedoListener(this);
        // The controller wraps the view and the painter wraps the controller. The painter is then
        // handed back to the view, so the view has to exist first.
        DrawController drawController = new DrawController(paintView);
        BrushPainter brushPainter = new BrushPainter(activity, drawController);
        paintView.setBrushPainter(brushPainter);
        drawHandler = new EmptyDrawHandler(this);
        paintView.setBrushStyle(drawHandler);
        // HAND_WRITE is set only here. Later tool changes alter the shape type and the brush
        // bitmap, never the mode.
        paintView.setBrushMode(BrushMode.HAND_WRITE);

        canvasContainer = (FrameLayout) view.findViewById(Ids.brush_container);
        canvasContainer.addView(paintView);
        // createBrush reads paintView.getBitmap(), so it has to run after the draw view is built.
        brushTool = createBrush();
        paintView.setBrushBitmap(brushTool);
        return view;
    }

    /**
     * The eraser icon is tinted with the selected colour or with white. Every other tool shows the
     * selection overlay image when selected and no image otherwise.
     */
    private void setToolIcon(ImageView view, boolean isSelected) {
        if (view.getId() == Ids.brush_eraser) {
            view.setColorFilter(isSelected ? activity.getResources().getColor(Colors.selected_tint) : Color.WHITE);
        } else {
            if (isSelected) {
                view.setImageResource(Drawables.tool_selected);
            } else {
                view.setImageDrawable(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reuses the mosaic brush when it exists. The shape is reset to BRUSH because the eraser
        // may have been active.
        if (id == Ids.brush_mosaic) {
            if (brushTool == null) {
                brushTool = createBrush();
            }
            paintView.setShapeType(ShapeType.BRUSH);
            paintView.setBrushBitmap(brushTool);
            selectTool(v);

        } else if (id == Ids.brush_blur) {
            // A repeat tap on blur is ignored, so no second worker job starts. Until
            // ApplyBrushTask runs, strokes still use the previous brush bitmap.
            if (selectedToolView.equals(v)) {
                return;
            }
            paintView.setShapeType(ShapeType.BRUSH);
            selectTool(v);
            ThreadUtils.runOnWorker(new LoadBrushTask(this));

        } else if (id == Ids.brush_eraser) {
            // Only the shape type changes here; the brush bitmap is left as it is.
            paintView.setShapeType(ShapeType.ERASER);
            selectTool(v);

        } else if (id == Ids.back) {
            activity.onBackPressed();

        } else if (id == Ids.confirm) {
            // BrushListener, passed to the draw view when it was constructed, handles the result
            // bitmap by storing it and closing the screen.
            paintView.save();

        } else if (id == Ids.brush_pattern_1) {
            // Each pattern tap decodes a new bitmap from resources. createBrushFromResource also
            // switches the shape back to BRUSH.
            paintView.setBrushBitmap(createBrushFromResource(Drawables.pattern_1));
            selectTool(v);

        } else if (id == Ids.brush_pattern_2) {
            paintView.setBrushBitmap(createBrushFromResource(Drawables.pattern_2));
            selectTool(v);

        } else if (id == Ids.brush_pattern_3) {
            paintView.setBrushBitmap(createBrushFromResource(Drawables.pattern_3));
            selectTool(v);

        } else if (id == Ids.brush_pattern_4) {
            paintView.setBrushBitmap(createBrushFromResource(Drawables.pattern_4));
            selectTool(v);

        } else if (id == Ids.brush_pattern_5) {
            paintView.setBrushBitmap(createBrushFromResource(Drawables.pattern_5));
            selectTool(v);

        } else if (id == Ids.brush_pattern_6) {
            paintView.setBrushBitmap(createBrushFromResource(Drawables.pattern_6));
            selectTool(v);

        } else if (id == Ids.brush_pattern_7) {
            paintView.setBrushBitmap(createBrushFromResource(Drawables.pattern_7));
            selectTool(v);

        } else if (id == Ids.brush_pattern_8) {
            paintView.setBrushBitmap(createBrushFromResource(Drawables.pattern_8));
            selectTool(v);

        } else if (id == Ids.brush_pattern_9) {
            paintView.setBrushBitmap(createBrushFromResource(Drawables.pattern_9));
            selectTool(v);

        } else if (id == Ids.brush_pattern_10) {
            paintView.setBrushBitmap(createBrushFromResource(Drawables.pattern_10));
            selectTool(v);

        } else if (id == Ids.brush_pattern_11) {
            paintView.setBrushBitmap(createBrushFromResource(Drawables.pattern_11));
            selectTool(v);

        } else if (id == Ids.undo) {
            // The draw view reports the new history counts through onHistoryChanged, since this
            // fragment is registered as its listener.
            paintView.undo();

        } else if (id == Ids.redo) {
            paintView.redo();

        }
    }

    private void selectTool(View toolView) {
        // Both the old and the new views are cast to ImageView to set their icons, so every tool
        // view has to be an ImageView.
        setToolIcon((ImageView) selectedToolView, false);
        selectedToolView = toolView;
        setToolIcon((ImageView) selectedToolView, true);
    }

    @Override
    public void onHistoryChanged(int undoCount, int redoCount) {
        // A count above zero gives full opacity and enables the button. A count of zero dims it to
        // 0.4 and disables it.
        undoView.setAlpha(undoCount > 0 ? 1.0f : 0.4f);
        undoView.setEnabled(undoCount > 0);
        redoView.setAlpha(redoCount > 0 ? 1.0f : 0.4f);
        redoView.setEnabled(redoCount > 0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress changes made in code also resize the stroke.
        float scale = progressToScale(progress);
        // The magnifier exists from the first touch drag; keys change the size without one.
        if (magnifier != null) {
            magnifier.setRadius(scale / 2f);
        }
        paintView.setStrokeWidth(scale);
    }

    public float progressToScale(int progress) {
        // Progress 0 gives 10, and each step adds 0.5, all multiplied by the draw view's scale.
        // For example, progress 60 at scale 1.5 gives (60 + 20) / 2 × 1.5 = 60.
        return (progress + 20) / 2f * paintView.getScale();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (magnifier == null) {
            magnifier = new MagnifierView(activity);
            // Sized for a stroke 10 steps past the maximum, so that the largest preview fits. With
            // a maximum of 100 and scale 1, that is (110 + 20) / 2 = 65 px square.
            int size = (int) progressToScale(this.seekBar.getMax() + 10);
            magnifier.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        }
        // The magnifier is added at each drag start and removed at each stop. Without the removal,
        // a second addView would throw because the view would already have a parent.
        canvasContainer.addView(magnifier);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        canvasContainer.removeView(magnifier);
    }

    /**
     * Builds the mosaic brush. For example, a 3000 px wide bitmap on a 1080 px screen gives scale
     * (int)(3000 / 1080 × 30) = 83, so each block covers about 83 bitmap pixels. Bitmaps 10 px or
     * smaller on either side, or narrower than a thirtieth of the screen, get scale 1.
     */
    private BrushBitmap createBrush() {
        int bitmapWidth = paintView.getBitmap().getWidth(), bitmapHeight = paintView.getBitmap().getHeight();
        int scale;
        if (bitmapWidth <= 10 || bitmapHeight <= 10) {
            scale = 1;
        } else {
            DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(activity);
            scale = Math.max(1, (int) (bitmapWidth / (float) displayMetrics.widthPixels * 30));
        }

        // Puts the no-op style back on the draw view before the caller installs the returned
        // brush.
        paintView.setBrushStyle(drawHandler);

        // the bitmap is shrunk by the scale factor and the brush draws it enlarged again
        Matrix matrix = new Matrix();
        matrix.setScale(1f / scale, 1f / scale);
        // Filtering is off, so the shrink picks single source pixels instead of averaging them.
        Bitmap bitmap = Bitmap.createBitmap(paintView.getBitmap(), 0, 0, bitmapWidth, bitmapHeight, matrix, false);
        // The matrix is reused for the enlarging scale only after createBitmap has already read
        // it.
        matrix.reset();
        matrix.setScale(scale, scale);
        BrushBitmap brushBitmap = new BrushBitmap(bitmap, matrix);
        brushBitmap.setScale(scale);
        return brushBitmap;
    }

    private BrushBitmap createBrushFromResource(int drawableRes) {
        paintView.setBrushStyle(drawHandler);
        // A pattern paints, like mosaic and blur: it leaves the eraser.
        paintView.setShapeType(ShapeType.BRUSH);
        DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(activity);
        // The ratio of image width to screen width, capped at 1. For example, a 540 px image on a
        // 1080 px screen gives 0.5, so the matrix below draws the pattern at twice its size. Any
        // image at least as wide as the screen keeps scale 1.
        float scale = paintView.getBitmap().getWidth() / (float) displayMetrics.widthPixels;
        if (scale > 1) {
            scale = 1;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableRes, opts);

        Matrix matrix = new Matrix();
        matrix.setScale(1f / scale, 1f / scale);
        // REPEAT on both axes is the shader tile mode, so the pattern tiles instead of stretching
        // its edge pixels.
        BrushBitmap brushBitmap = new BrushBitmap(bitmap, matrix, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        brushBitmap.setScale(scale);
        return brushBitmap;
    }

    @Override
    public void onDestroy() {
        // The isRecycled guard avoids recycling the same bitmap twice. At scale 1 the mosaic can be
        // the editor's own image (createBitmap hands back an immutable source), which stays.
        if (brushTool != null && brushTool.getBitmap() != paintView.getBitmap() && !brushTool.getBitmap().isRecycled()) {
            brushTool.getBitmap().recycle();
            brushTool = null;
        }
        if (cachedBrush != null && !cachedBrush.getBitmap().isRecycled()) {
            cachedBrush.getBitmap().recycle();
            cachedBrush = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
