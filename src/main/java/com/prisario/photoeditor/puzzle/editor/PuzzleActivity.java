/*
 * Hosts the puzzle editor. It turns the image list from the launching intent into one PuzzleSlot
 * per image, then shows a TemplatePager or a FreeLayoutView over those slots in the container,
 * depending on the stored mode. Each editor's result is saved to PuzzleHelper under its class's
 * simple name when the editor is replaced or the activity is destroyed, and applied again when an
 * editor of that class is next built. Saving captures the editor's bitmap and hands it to
 * SaveBitmapTask, whose ShareCallback toggles the save button and the progress dialog. Slots call
 * back in to pick replacement images, remove themselves and clear the template selection.
 */
package com.prisario.photoeditor.puzzle.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.LayoutRes;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.model.download.DownloadManager;
import com.prisario.photoeditor.photoeditor.util.EditorUtils;
import com.prisario.photoeditor.puzzle.PuzzleHelper;
import com.prisario.photoeditor.puzzle.editor.free.FreeLayoutView;
import com.prisario.photoeditor.puzzle.editor.free.TemplateParser;
import com.prisario.photoeditor.puzzle.editor.template.TemplatePager;
import com.prisario.photoeditor.puzzle.select.ProgressHelper;
import com.prisario.photoeditor.puzzle.select.PuzzleSelectActivity;
import com.prisario.photoeditor.puzzle.select.SelectImage;
import com.lb.library.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

public class PuzzleActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds every slot in order, copies included, as PuzzleSlot entries. It is passed as is to
     * TemplatePager, while free layout gets a separate list built from it.
     */
    private final ArrayList slots = new ArrayList();

    private ViewGroup container;
    private PuzzlePrefs prefs;
    private View saveButton;
    /**
     * Scale factor read from the intent, 1 when the extra is absent.
     */
    private float saveScale;
    private ProgressHelper progressHelper;
    private EditorCallback editor;
    /**
     * Image whose replacement was asked for by pickImage, kept until request 1 comes back.
     */
    private SelectImage pendingImage;

    static {
        // Lets AppCompat inflate vector drawables from resources; it is set once when the class
        // loads, before any layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        ArrayList images = intent.getParcelableArrayListExtra("images");
        if (images == null || images.isEmpty()) {
            return;
        }

        saveScale = intent.getFloatExtra("save_image_scale", 1f);

        prefs = new PuzzlePrefs(this);
        // The free-layout skin is reset to the first icon path each time the activity is created.
        prefs.setFreeSkin(TemplateParser.getFreeIconPath(0));

        slots.clear();
        // One slot per image in intent order; none of them is a copy at this point.
        for (int i = 0; i < images.size(); i++) {
            slots.add(new PuzzleSlot(this, (SelectImage) images.get(i)));
        }

        setContentView(LayoutRes.activity_puzzle);
        container = (ViewGroup) findViewById(IdRes.puzzle_container);
        saveButton = findViewById(IdRes.puzzle_save);
        saveButton.setOnClickListener(this);
        findViewById(IdRes.puzzle_back).setOnClickListener(this);
        // Builds the first editor from the stored mode, which needs the container and prefs set
        // above.
        switchMode(prefs.getTag());

        PuzzleHelper.register(this);
    }

    public final ProgressHelper getProgressHelper() {
        if (progressHelper == null) {
            progressHelper = new ProgressHelper(this);
        }
        return progressHelper;
    }

    /**
     * Mode 0 builds a TemplatePager over every slot, and any other value builds a FreeLayoutView
     * over the slots before the first copy. The old editor's state is stored before the field is
     * overwritten, so going template, then free, then template again applies the template result
     * saved at the first switch.
     */
    public final void switchMode(int mode) {
        boolean template = mode == 0;
        prefs.setTag(mode);
        saveEditorState();
        if (template) {
            editor = new TemplatePager(this, slots);
        } else {
            editor = new FreeLayoutView(this, getSelectableSlots());
        }
        editor.attachTo(container);
        restoreEditorState();
    }

    private void saveEditorState() {
        if (editor != null) {
            PuzzleHelper.putState(editor.getClass().getSimpleName(), editor.getResult());
        }
    }

    private void restoreEditorState() {
        if (editor != null) {
            Object saved = PuzzleHelper.getState(editor.getClass().getSimpleName());
            if (saved != null) {
                editor.applyResult(saved);
            }
        }
    }

    /**
     * Collects slots up to, but not including, the first copy and stops there, so later slots are
     * left out even if they are not copies. For slots A, B, a copy of A, then C, it returns A and
     * B.
     */
    private List getSelectableSlots() {
        List selectable = new ArrayList();
        Iterator iterator = slots.iterator();
        while (iterator.hasNext()) {
            PuzzleSlot data = (PuzzleSlot) iterator.next();
            if (data.isCopy()) {
                return selectable;
            }
            selectable.add(data);
        }
        return selectable;
    }

    public final PuzzlePrefs getPrefs() {
        return prefs;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.puzzle_back) {
            onBackPressed();
            return;
        }
        if (v.getId() == IdRes.puzzle_save) {
            saveImage();
        }
    }

    /**
     * Does nothing when there are no slots, and refuses to save when EditorUtils reports available
     * storage of 50000000 or less. An out-of-memory error or null reference during capture is
     * logged and reported as a failed save. The optional save_dir extra is passed on as the
     * folder, and is null when absent.
     */
    public final void saveImage() {
        if (slots.isEmpty()) {
            return;
        }
        if (EditorUtils.getAvailableStorage() <= 50000000) {
            ToastUtils.showLong(this, StringRes.storage_not_enough);
            return;
        }
        Bitmap bitmap = null;
        try {
            bitmap = editor.captureBitmap();
        } catch (OutOfMemoryError | NullPointerException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            ToastUtils.show(this, StringRes.save_failed);
            return;
        }
        String savePathdir = null;
        if (getIntent() != null) {
            savePathdir = getIntent().getStringExtra("save_dir");
        }
        SaveBitmapTask task = new SaveBitmapTask(getApplicationContext(), bitmap, savePathdir);
        task.setListener(new ShareCallback(this));
        // A new cached thread pool is made for each save, and ShareCallback reports the start and
        // the end back to this activity.
        task.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Remembers which image to replace, then opens the picker with request code 1, whose result is
     * read against pendingImage.
     */
    public final void pickImage(SelectImage image) {
        pendingImage = image;
        Intent intent = new Intent(this, PuzzleSelectActivity.class);
        intent.setAction("action_pick_image");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 replaces pendingImage, which is cleared whatever the
        // result. Request 2 hands the path to the editor with no image.
        if (1 == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                String path = data.getData().getPath();
                if (path != null) {
                    PuzzleHelper.replaceImage(pendingImage, path);
                    editor.onImageSelected(requestCode, pendingImage, path);
                }
            }

            pendingImage = null;
        } else if (2 == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                String path = data.getData().getPath();

                editor.onImageSelected(requestCode, null, path);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Drops the slot and removes its image from PuzzleHelper, then removes every remaining slot
     * with the same path. Copies share one SelectImage, so any copy made from this slot is removed
     * too. When nothing is left the save button is disabled, and nothing here enables it again.
     */
    public final void removeSlot(PuzzleSlot slot) {
        this.slots.remove(slot);
        PuzzleHelper.removeImage(slot.getImage());
        if (this.slots.isEmpty()) {
            setSaveEnabled(false);
            return;
        }

        List copyTarget = new ArrayList();
        Iterator it = this.slots.iterator();
        while (it.hasNext()) {
            PuzzleSlot data = (PuzzleSlot) it.next();
            if (slot.getPath().equals(data.getPath())) {
                copyTarget.add(data);
            }
        }

        if (!copyTarget.isEmpty()) {
            this.slots.removeAll(copyTarget);

            if (this.slots.isEmpty()) {
                setSaveEnabled(false);
            }
        }
    }

    /**
     * A disabled button is also dimmed to 60 percent opacity.
     */
    void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
        saveButton.setAlpha(enabled ? 1f : 0.6f);
    }

    @Override
    protected void onDestroy() {
        // The editor result is stored while the editor and slots still exist, before unregistering
        // and clearing them.
        saveEditorState();
        PuzzleHelper.unregister(this);
        slots.clear();
        if (progressHelper != null) {
            progressHelper.dismiss();
        }
        DownloadManager.release();
        super.onDestroy();
    }

    /**
     * Only template mode has a selection to clear, so in free layout this does nothing. Slots call
     * it when their edit popup closes.
     */
    public final void resetTemplate() {
        if (editor instanceof TemplatePager) {
            ((TemplatePager) editor).getTableLayout().clearSelection();
        }
    }

    public final float getSaveScale() {
        return saveScale;
    }
}
