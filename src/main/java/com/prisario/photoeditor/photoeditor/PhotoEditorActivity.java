/*
 * Hosts the photo editor. It loads an input image from a URI or from ObjectStore and shows it in a
 * preview, with a copy of the original for compare. It opens tool fragments over the preview and
 * wires undo, redo and save to the shared EditHistory. Edits arrive through setBitmap or the
 * one-tap enhance button and are pushed on a worker thread; the history callback returns to the UI
 * thread through ButtonStateUpdater. A successful save opens PhotoDetailActivity, whose result
 * either restarts editing on the saved image or finishes with its URI.
 */
package com.prisario.photoeditor.photoeditor;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prisario.photoeditor.DimenRes;
import com.prisario.photoeditor.GlideOptions;
import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.LayoutRes;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.gpu.ColorMatrixFilter;
import com.prisario.photoeditor.filter.GPURenderer;
import com.prisario.photoeditor.model.SaveImageTask;
import com.prisario.photoeditor.photoeditor.tool.AdjustFragment;
import com.prisario.photoeditor.photoeditor.tool.BrushFragment;
import com.prisario.photoeditor.photoeditor.tool.CropFragment;
import com.prisario.photoeditor.photoeditor.tool.DoodleFragment;
import com.prisario.photoeditor.photoeditor.tool.EffectPanelFragment;
import com.prisario.photoeditor.photoeditor.tool.FilterFragment;
import com.prisario.photoeditor.photoeditor.tool.EmotionFragment;
import com.prisario.photoeditor.photoeditor.tool.CollageEffectFragment;
import com.prisario.photoeditor.photoeditor.tool.GlEffectFragment;
import com.prisario.photoeditor.photoeditor.tool.StickerFragment;
import com.prisario.photoeditor.photoeditor.tool.TextEditFragment;
import com.prisario.photoeditor.photoeditor.util.EditorUtils;
import com.prisario.photoeditor.puzzle.image.StickerImageLoader;
import com.lb.library.DensityUtils;
import com.lb.library.ObjectStore;
import com.lb.library.ToastUtils;

public class PhotoEditorActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, HistoryListener {
    static {
        // Turns on AppCompat's support for vector drawables from resources for the whole process,
        // before any view of this class inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Matches the literal 1 that SaveResultListener and onActivityResult use for the detail
     * screen.
     */
    private final int requestCode = 1;
    /**
     * Holds the first loaded image and is shown only while the compare button is held.
     */
    ImageView pressedPreviewView;
    /**
     * Shows the current state of the edit.
     */
    ImageView previewView;
    View undoButton;
    View redoButton;
    /**
     * Holds undo and redo; ButtonStateUpdater hides it while both have nothing to do.
     */
    View historyBar;
    private Uri inputUri;
    /**
     * Output file name from SaveImageTask.createFileName. It is made when the activity is created
     * and again when editing restarts on a saved image.
     */
    private String tempPath;
    /**
     * Folder from the OUTPUT_DIR_KEY extra, handed to SaveImageTask.
     */
    private String outputDir;
    private View enhanceButton;
    private CircularProgressDrawable loadingAnimation;
    private View bottomPanel;
    /**
     * True once a save produced a URI and the detail screen opened. It is written to saved state
     * as IS_SAVED and cleared when editing restarts.
     */
    boolean stateSaved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Removing the support library's fragment state before super.onCreate stops tool
            // fragments from being restored onto the rebuilt screen.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_photo_editor);
        // Fields start null in every new instance, so the intent is read here on each creation or
        // recreation.
        if (this.inputUri == null) {
            Intent intent = getIntent();
            this.inputUri = intent.getData();
            this.outputDir = intent.getStringExtra("OUTPUT_DIR_KEY");
        }
        if (this.tempPath == null) {
            this.tempPath = SaveImageTask.createFileName();
        }
        // IS_SAVED true means a save finished and the detail screen is on top, so views are
        // rebuilt without reloading the image; so are they over a history kept on recreation.
        if (savedInstanceState == null
                || (!savedInstanceState.getBoolean("IS_SAVED", false) && EditHistory.getInstance().getUndoCount() == 0)) {
            initViews(false);
        } else {
            initViews(true);
        }
    }

    /**
     * Needs the editor layout to be set, since it looks every control up. It binds the controls
     * and registers this activity as the history listener. restored=false loads the input image.
     * restored=true shows the kept history if it has entries; otherwise it leaves the preview
     * empty.
     */
    private void initViews(boolean restored) {
        this.loadingAnimation = EditorUtils.createSpinner(this);
        findViewById(IdRes.loading_view).setBackground(this.loadingAnimation);
        ((Toolbar) findViewById(IdRes.toolbar)).setNavigationOnClickListener(this);
        findViewById(IdRes.editor_save).setOnClickListener(this);
        this.historyBar = findViewById(IdRes.history_bar);
        this.undoButton = findViewById(IdRes.editor_undo);
        this.undoButton.setOnClickListener(this);
        // Both buttons start disabled at 0.4 alpha, the same look ButtonStateUpdater gives them
        // when there is nothing to undo or redo.
        this.undoButton.setEnabled(false);
        this.undoButton.setAlpha(0.4f);
        this.redoButton = findViewById(IdRes.editor_redo);
        this.redoButton.setOnClickListener(this);
        this.redoButton.setEnabled(false);
        this.redoButton.setAlpha(0.4f);
        // Must be set on every build because EditHistory.reset() clears the listener.
        EditHistory.getInstance().setListener(this);
        this.previewView = (ImageView) findViewById(IdRes.editor_image);
        this.pressedPreviewView = (ImageView) findViewById(IdRes.editor_original_image);
        if (!restored) {
            loadImage();
        } else if (EditHistory.getInstance().getUndoCount() > 0) {
            // Recreated, e.g. on rotation: the kept history's top is the preview, its first entry
            // the compare image, and undo and redo follow its stacks.
            EditHistory history = EditHistory.getInstance();
            // This is the oldest kept entry; once pushes have trimmed past maxSteps, it is no
            // longer the image first loaded.
            byte[] first = (byte[]) history.undoStack.firstElement();
            this.previewView.setImageBitmap(history.getCurrentBitmap());
            this.pressedPreviewView.setImageBitmap(BitmapFactory.decodeByteArray(first, 0, first.length));
            // Called directly on the UI thread so the buttons and history bar match the kept
            // stacks at once.
            onStackChanged(history.undoStack.size(), history.redoStack.size());
        }
        this.enhanceButton = findViewById(IdRes.editor_enhance);
        this.enhanceButton.setOnClickListener(this);
        findViewById(IdRes.editor_compare).setOnTouchListener(this);
        // Each tool item gets its icon and label from bindItemRes, and its click goes through
        // onClick to the matching fragment.
        LinearLayout menu_sticker = (LinearLayout) findViewById(IdRes.menu_sticker);
        menu_sticker.setOnClickListener(this);
        EditorUtils.bindItemRes(menu_sticker, GlideOptions.ic_sticker, StringRes.sticker);
        LinearLayout menu_text = (LinearLayout) findViewById(IdRes.menu_text);
        menu_text.setOnClickListener(this);
        EditorUtils.bindItemRes(menu_text, GlideOptions.ic_text, StringRes.text);
        LinearLayout menu_emotion = (LinearLayout) findViewById(IdRes.menu_emotion);
        menu_emotion.setOnClickListener(this);
        EditorUtils.bindItemRes(menu_emotion, GlideOptions.ic_emotion, StringRes.emotion);
        LinearLayout btn_filter = (LinearLayout) findViewById(IdRes.menu_filter);
        btn_filter.setOnClickListener(this);
        EditorUtils.bindItemRes(btn_filter, GlideOptions.ic_filter, StringRes.filter);
        LinearLayout btn_cut = (LinearLayout) findViewById(IdRes.menu_cut);
        btn_cut.setOnClickListener(this);
        EditorUtils.bindItemRes(btn_cut, GlideOptions.ic_cut, StringRes.cut);
        LinearLayout btn_adjust = (LinearLayout) findViewById(IdRes.menu_adjust);
        btn_adjust.setOnClickListener(this);
        EditorUtils.bindItemRes(btn_adjust, GlideOptions.ic_adjust, StringRes.adjust);
        LinearLayout btn_light = (LinearLayout) findViewById(IdRes.menu_light);
        btn_light.setOnClickListener(this);
        EditorUtils.bindItemRes(btn_light, GlideOptions.ic_light, StringRes.light);
        LinearLayout btn_effect = (LinearLayout) findViewById(IdRes.menu_effect);
        btn_effect.setOnClickListener(this);
        EditorUtils.bindItemRes(btn_effect, GlideOptions.ic_effect, StringRes.effect);
        LinearLayout btn_brush = (LinearLayout) findViewById(IdRes.menu_brush);
        btn_brush.setOnClickListener(this);
        EditorUtils.bindItemRes(btn_brush, GlideOptions.ic_brush, StringRes.brush);
        LinearLayout btn_doodle = (LinearLayout) findViewById(IdRes.menu_doodle);
        btn_doodle.setOnClickListener(this);
        EditorUtils.bindItemRes(btn_doodle, GlideOptions.ic_doodle, StringRes.doodle);
        LinearLayout btn_collage = (LinearLayout) findViewById(IdRes.menu_collage);
        btn_collage.setOnClickListener(this);
        EditorUtils.bindItemRes(btn_collage, GlideOptions.ic_collage, StringRes.collage);
        this.bottomPanel = findViewById(IdRes.editor_content);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.editor_enhance) {
            // Enhance applies the color-matrix filter to the current bitmap on the UI thread,
            // shows the result and pushes it with saved=true. Its bytes then become savedHash once
            // the worker runs. The button stays disabled until undo leaves that state.
            ColorMatrixFilter colorMatrixFilter = new ColorMatrixFilter();
            GPURenderer renderer = new GPURenderer(this);
            renderer.setImage(EditHistory.getInstance().getCurrentBitmap());
            renderer.setFilter(colorMatrixFilter);
            Bitmap newBitmap = renderer.getBitmapWithFilterApplied();
            this.previewView.setImageBitmap(newBitmap);
            EditHistory.getInstance().push(newBitmap, true);
            v.setEnabled(false);
            v.setAlpha(0.4f);
        } else if (id == View.NO_ID) {
            onBackPressed();
        } else if (id == IdRes.menu_sticker) {
            showFragment(new StickerFragment());
        } else if (id == IdRes.menu_text) {
            showFragment(new TextEditFragment());
        } else if (id == IdRes.menu_emotion) {
            showFragment(new EmotionFragment());
        } else if (id == IdRes.menu_filter) {
            // Image height for the filter panel: the bottom panel's height minus the filter panel,
            // title bar and bottom bar heights. E.g. 1600 - 400 - 150 - 150 = 900 px, sent as
            // GPU_IMAGE_HEIGHT.
            int gpuImageHeight = (this.bottomPanel.getHeight() - getResources().getDimensionPixelSize(DimenRes.filter_panel_height)) - getResources().getDimensionPixelSize(DimenRes.title_bar_height);
            gpuImageHeight -= getResources().getDimensionPixelSize(DimenRes.bottom_bar_height);
            Fragment filterFragment = new FilterFragment();
            Bundle filterArgument = new Bundle();
            filterArgument.putInt("GPU_IMAGE_HEIGHT", gpuImageHeight);
            filterFragment.setArguments(filterArgument);
            showFragment(filterFragment);
        } else if (id == IdRes.menu_cut) {
            showFragment(new CropFragment());
        } else if (id == IdRes.menu_light) {
            showFragment(new GlEffectFragment());
        } else if (id == IdRes.menu_effect) {
            Bundle effectArgument = new Bundle();
            // Same sum as for filters but with a fixed 72 dp panel; at density 3.0, that is 216
            // px.
            effectArgument.putInt("GPU_IMAGE_HEIGHT", ((this.bottomPanel.getHeight() - DensityUtils.dp2px(this, 72.0f)) - getResources().getDimensionPixelSize(DimenRes.title_bar_height)) - getResources().getDimensionPixelSize(DimenRes.bottom_bar_height));
            EffectPanelFragment effectPanelFragment = new EffectPanelFragment();
            effectPanelFragment.setArguments(effectArgument);
            showFragment(effectPanelFragment);
        } else if (id == IdRes.menu_adjust) {
            Bundle adjustArgument = new Bundle();
            // Adjust uses the same 72 dp panel height as effects.
            adjustArgument.putInt("GPU_IMAGE_HEIGHT", ((this.bottomPanel.getHeight() - DensityUtils.dp2px(this, 72.0f)) - getResources().getDimensionPixelSize(DimenRes.title_bar_height)) - getResources().getDimensionPixelSize(DimenRes.bottom_bar_height));
            Fragment adjustFragment = new AdjustFragment();
            adjustFragment.setArguments(adjustArgument);
            showFragment(adjustFragment);
        } else if (id == IdRes.menu_brush) {
            showFragment(new BrushFragment());
        } else if (id == IdRes.menu_doodle) {
            showFragment(new DoodleFragment());
        } else if (id == IdRes.menu_collage) {
            showFragment(new CollageEffectFragment());
        } else if (id == IdRes.editor_undo) {
            // Undoing the state pushed by the one-tap filter makes that filter available again
            if (EditHistory.getInstance().undo().hashCode() == EditHistory.getInstance().getSavedHash()) {
                this.enhanceButton.setAlpha(1.0f);
                this.enhanceButton.setEnabled(true);
            }
            // undo returned the state it left, so the preview reloads from the new top of the
            // history.
            StickerImageLoader.loadBytes(this.previewView, EditHistory.getInstance().getCurrentBytes());
        } else if (id == IdRes.editor_redo) {
            // redo returns the state it moved back onto the undo stack, which is now current. A
            // match with savedHash means the enhanced state is back, so enhance is disabled again.
            byte[] redoBytes = EditHistory.getInstance().redo();
            if (redoBytes.hashCode() == EditHistory.getInstance().getSavedHash()) {
                this.enhanceButton.setAlpha(0.4f);
                this.enhanceButton.setEnabled(false);
            }
            StickerImageLoader.loadBytes(this.previewView, redoBytes);
        } else if (id == IdRes.editor_save) {
            saveImage();
        }
    }

    /**
     * The tool is added on top of the container rather than replacing it, and it goes on the back
     * stack. Back therefore closes the tool first, and onBackPressed checks this count before
     * asking to save.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("");
        transaction.add(IdRes.fragment_container, fragment).commit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == IdRes.editor_compare) {
            // DOWN shows the original; UP, CANCEL and OUTSIDE restore the edited view. Returning
            // true keeps the gesture so UP arrives.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.previewView.setVisibility(View.INVISIBLE);
                    this.pressedPreviewView.setVisibility(View.VISIBLE);
                    v.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    this.previewView.setVisibility(View.VISIBLE);
                    this.pressedPreviewView.setVisibility(View.INVISIBLE);
                    v.setPressed(false);
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Saving proceeds only when getAvailableStorage reports more than 50000000; otherwise only a
     * toast is shown. Touches stay blocked until SaveResultListener calls showLoading(false).
     */
    public final void saveImage() {
        if (EditorUtils.getAvailableStorage() <= 50000000L) {
            ToastUtils.showLong(this, StringRes.storage_insufficient);
            return;
        }
        showLoading(true);
        // The task gets the application context, the temp file name and the output folder; its
        // result goes to SaveResultListener.
        new SaveImageTask((Application) getApplicationContext(), this.tempPath, this.outputDir, new SaveResultListener(this)).executeOnExecutor(SaveImageTask.executor, new Void[0]);
    }

    /**
     * Tools commit an edit here: the preview updates at once, and the history push finishes later
     * on a worker thread.
     */
    public final void setBitmap(Bitmap bitmap) {
        EditHistory.getInstance().push(bitmap, false);
        this.previewView.setImageBitmap(bitmap);
    }

    public final void showLoading(boolean isLoading) {
        if (isLoading) {
            this.loadingAnimation.start();
            // The window ignores touches while loading; every showLoading(true) needs a matching
            // showLoading(false).
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            return;
        }
        this.loadingAnimation.stop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public final void onStackChanged(int undoStackSize, int redoStackSize) {
        // Pushes report from the worker thread, so the button update is posted to the UI thread;
        // undo and redo on the UI thread are posted the same way.
        runOnUiThread(new ButtonStateUpdater(this, undoStackSize, redoStackSize));
    }

    @Override
    public void onBackPressed() {
        // With no tool open and at least one edit beyond the loaded image, ask whether to save or
        // discard. Otherwise back closes the top tool or leaves the editor.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && EditHistory.getInstance().getUndoCount() > 1) {
            new AlertDialog.Builder(this).setTitle(StringRes.exit_title).setMessage(StringRes.exit_message).setPositiveButton(StringRes.exit_positive, new SaveClickListener(this)).setNegativeButton(StringRes.exit_negative, new FinishClickListener(this)).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code other than RESULT_OK: pass the URI and a bucket id (hash of the lower-cased
        // save directory) back and finish. RESULT_OK: start over on the saved image.
        if (requestCode == 1 && data != null) {
            Uri detailResult = data.getData();
            if (resultCode != RESULT_OK) {
                Intent result = new Intent();
                result.setData(detailResult);
                result.putExtra("bucket_id", SaveImageTask.saveDirectory.toLowerCase().hashCode());
                setResult(RESULT_OK, result);
                finish();
                return;
            }
            // Restarting rebuilds the layout and loads the saved image. SaveResultListener already
            // reset the history, so it starts again with only that image.
            this.inputUri = detailResult;
            this.tempPath = SaveImageTask.createFileName();
            setContentView(LayoutRes.activity_photo_editor);
            initViews(false);
            // Cleared so a later recreation reloads the image instead of treating the screen as
            // saved.
            this.stateSaved = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The history outlives the activity; clearing it on leaving drops the stored bytes and the
        // listener that points here. A recreation (e.g. on rotation) keeps it for the new editor.
        if (isFinishing()) {
            EditHistory.getInstance().reset();
        }
        System.gc();
        super.onDestroy();
    }

    /**
     * Starts the loading state first. A URI is decoded by Glide as ARGB_8888 without disk or
     * memory cache and delivered to ImageTarget; that branch returns without calling
     * showLoading(false).
     */
    private void loadImage() {
        showLoading(true);
        if (this.inputUri != null) {
            Glide.with(this).asBitmap()
                    .load(this.inputUri)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .format(DecodeFormat.PREFER_ARGB_8888))
                    .into(new ImageTarget(this));
            return;
        }
        // With no URI, the bitmap is taken from ObjectStore under PHOTO_EDIT_BITMAP. If it is
        // null, nothing is shown or pushed and only the spinner stops.
        Bitmap inputBitmap = (Bitmap) ObjectStore.remove("PHOTO_EDIT_BITMAP");
        if (inputBitmap != null) {
            this.previewView.setImageBitmap(inputBitmap);
            this.pressedPreviewView.setImageBitmap(inputBitmap);
            EditHistory.getInstance().push(inputBitmap, false);
        }
        showLoading(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back to choose between reloading the image and only rebuilding the
        // views.
        outState.putBoolean("IS_SAVED", this.stateSaved);
    }
}
