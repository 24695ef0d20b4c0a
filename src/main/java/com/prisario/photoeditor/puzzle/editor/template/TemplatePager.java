/*
 * Drives the puzzle editor's template page: a horizontal strip of template thumbnails and a table
 * of photo cells built from the chosen template's XML asset. The template family is picked by the
 * number of non-copy slots, and loadTable binds each slot to a new PhotoView cell, appending
 * copies of the first slot when the template has more cells than slots. Swaps, image picks,
 * spacing changes and saved view matrices all act on the shared items list, so its order decides
 * which image sits in which cell.
 */
package com.prisario.photoeditor.puzzle.editor.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prisario.photoeditor.R;
import com.prisario.photoeditor.puzzle.decoration.DividerItemDecoration;
import com.prisario.photoeditor.puzzle.editor.EditorCallback;
import com.prisario.photoeditor.puzzle.editor.PuzzleActivity;
import com.prisario.photoeditor.puzzle.editor.PuzzleSlot;
import com.prisario.photoeditor.puzzle.select.SelectImage;
import com.prisario.photoeditor.view.photoview.PhotoView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TemplatePager implements View.OnClickListener, EditorCallback {
    ThumbAdapter thumbAdapter;
    /**
     * Number of slots that are not copies; it names the template family in asset paths and keys
     * the saved template index.
     */
    final int selectableCount;
    PuzzleActivity activity;
    /**
     * Shared with the activity and changed here: loadTable appends copies, and list positions are
     * used as result keys.
     */
    final List items;
    private LinearLayoutManager layoutManager;
    private SpacingState spacingState;
    private ViewGroup container;
    private TableLayout tableLayout;
    private ImageView spacingIcon;
    private View rootView;

    public TemplatePager(PuzzleActivity puzzleActivity, List puzzleSlotList) {
        activity = puzzleActivity;
        items = puzzleSlotList;
        spacingState = new SpacingState();
        spacingState.setSpacing(activity.getPrefs().getStroke());
        rootView = activity.getLayoutInflater().inflate(R.layout.puzzle_template_pager, null);
        rootView.findViewById(R.id.template_select_image).setOnClickListener(this);
        container = (ViewGroup) this.rootView.findViewById(R.id.template_container);
        spacingIcon = (ImageView) this.rootView.findViewById(R.id.template_spacing_icon);
        this.rootView.findViewById(R.id.template_spacing_button).setOnClickListener(this);
        // No table exists yet, so this only sets the spacing icon.
        refreshSpacing();
        // Copies added to fill a template do not count toward the template size.
        Iterator it = items.iterator();
        int count = 0;
        while (it.hasNext()) {
            if (!((PuzzleSlot) it.next()).isCopy()) {
                count++;
            }
        }
        selectableCount = count;
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.template_recycler);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        int dimension = activity.getResources().getDimensionPixelOffset(R.dimen.template_item_space);
        recyclerView.addItemDecoration(new DividerItemDecoration(0, dimension, 0));
        int halfDimension = dimension / 2;
        // Example: a 16 px item space gives 16 px side padding and 8 px top and bottom padding.
        recyclerView.setPadding(dimension, halfDimension, dimension, halfDimension);
        thumbAdapter = new ThumbAdapter(this, activity.getLayoutInflater(), selectableCount);
        recyclerView.setAdapter(thumbAdapter);
    }

    final void loadTable(int selectedIndex) {
        if (!items.isEmpty()) {
            // Example: 3 slots and thumbnail 2 load puzzle/template/xml/table_3_2.xml; with no
            // slots or a failed parse the current table stays.
            String path = "puzzle/template/xml/table_" + selectableCount + "_" + selectedIndex + ".xml";
            TableTemplate tableTemplate = TemplateParser.parseTable(activity.getApplicationContext(), path);
            if (tableTemplate != null) {
                this.tableLayout = new TableLayout(activity);
                tableLayout.setGridSize(tableTemplate.getRowCount(), tableTemplate.getColumnCount());
                // Columns over rows makes rows times cell height equal columns times cell width,
                // so the grid fills the square TableLayout measures: 2 columns and 3 rows give
                // cells two thirds as tall as wide.
                float aspectRatio = ((float) tableTemplate.getColumnCount()) / ((float) tableTemplate.getRowCount());
                tableLayout.setAspectRatio(aspectRatio);
                tableLayout.setSpacing(spacingState.getSpacingPixels(activity));
                this.tableLayout.setBackgroundColor(Color.WHITE);
                List cells = tableTemplate.getCells();
                int cellCount = cells.size();
                int itemCount = items.size();
                for (int i = 0; i < cellCount; i++) {
                    PuzzleSlot puzzleSlot;
                    // Extra cells take copies of the first slot, appended to items; later loads
                    // then reuse those copies as ordinary slots, while selectableCount still
                    // leaves them out.
                    if (i < itemCount) {
                        puzzleSlot = (PuzzleSlot) items.get(i);
                    } else {
                        puzzleSlot = ((PuzzleSlot) items.get(0)).copy();
                        items.add(puzzleSlot);
                    }
                    // Each load creates fresh PhotoViews, so earlier view matrices are gone unless
                    // restored through applyResult.
                    PhotoView photoView = new PhotoView(this.activity);
                    photoView.setOnClickListener(puzzleSlot);
                    puzzleSlot.bindImageView(photoView);
                    puzzleSlot.reload();
                    this.tableLayout.addView(photoView, (ViewGroup.LayoutParams) cells.get(i));
                }
                this.tableLayout.setOnSwapListener(new SwapListener(this));
                FrameLayout container = this.tableLayout.getContainer();
                container.setBackgroundColor(Color.WHITE);
                // The old table's container is replaced, leaving the new TableLayout as the only
                // one shown.
                this.container.removeAllViews();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                this.container.addView(container, layoutParams);
                return;
            }
        }
    }

    @Override
    public final void attachTo(ViewGroup group) {
        group.removeAllViews();
        group.addView(rootView);
        // Only the first attach builds a table, restoring the template index saved for this slot
        // count; later attaches reuse it.
        if (container.getChildCount() == 0) {
            thumbAdapter.selectedIndex = activity.getPrefs().getTemplateIndex(selectableCount);
            layoutManager.scrollToPosition(thumbAdapter.selectedIndex);
            loadTable(thumbAdapter.selectedIndex);
        }
    }

    @Override
    public final Bitmap captureBitmap() {
        // Returns null before any table exists or before it has been laid out, since a zero-sized
        // bitmap cannot be created.
        if (tableLayout == null) {
            return null;
        }
        // Highlights are cleared first so they are not drawn into the image.
        tableLayout.clearSelection();
        if (tableLayout.getWidth() <= 0 || tableLayout.getHeight() <= 0) {
            return null;
        }
        float scale = ((PuzzleActivity) tableLayout.getContext()).getSaveScale();
        // Example: a 720 px table with save scale 1.5 gives a 1080 px bitmap, and the canvas scale
        // lets the table draw in its own coordinates.
        Bitmap bitmap = Bitmap.createBitmap((int) (tableLayout.getWidth() * scale), (int) (tableLayout.getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        canvas.drawColor(Color.WHITE);
        tableLayout.draw(canvas);
        return bitmap;
    }

    @Override
    public final void onImageSelected(int requestCode, SelectImage origin, String path) {
        // Request code 1 is the one PuzzleActivity.pickImage uses. Every slot whose SelectImage
        // matches is updated.
        if (requestCode == 1) {
            PuzzleSlot puzzleSlot;
            Iterator it = items.iterator();
            while (it.hasNext()) {
                puzzleSlot = (PuzzleSlot) it.next();
                if (puzzleSlot.getImage().equals(origin)) {
                    puzzleSlot.setPath(path);
                }
            }
        }
    }

    @Override
    public final Object getResult() {
        // Records each slot's PhotoView matrix keyed by the slot's index in items, as copies share
        // their SelectImage with the first slot. Slots without a view are skipped.
        HashMap hashMap = new HashMap();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            PuzzleSlot puzzleSlot = (PuzzleSlot) it.next();
            PhotoView photoView = (PhotoView) puzzleSlot.getImageView();
            if (photoView != null) {
                hashMap.put(items.indexOf(puzzleSlot), photoView.getAttacher().getMatrix());
            }
        }
        return hashMap;
    }

    @Override
    public final void applyResult(Object result) {
        if (result != null) {
            Map map = (Map) result;
            // Matrices are applied only when the map has one entry per slot; the int from indexOf
            // is boxed to Integer, matching the keys getResult stored.
            if (items.size() == map.size()) {
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    PuzzleSlot puzzleSlot = (PuzzleSlot) it.next();
                    PhotoView photoView = (PhotoView) puzzleSlot.getImageView();
                    if (photoView != null) {
                        photoView.getAttacher().setMatrix((Matrix) map.get(items.indexOf(puzzleSlot)));
                    }
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Any other clicked view is the spacing button: it advances to the next spacing, saves it
        // as the stroke preference and applies it.
        if (v.getId() == R.id.template_select_image) {
            activity.switchMode(1);
            return;
        }
        spacingState.nextSpacing();
        activity.getPrefs().setStroke(spacingState.getSpacing());
        refreshSpacing();
    }

    /**
     * Redraws the spacing icon and, once a table exists, lays out the table again with the new
     * pixel spacing.
     */
    private void refreshSpacing() {
        spacingIcon.setImageDrawable(VectorDrawableCompat.create(activity.getResources(), spacingState.getIconResId(), activity.getTheme()));
        if (tableLayout != null) {
            tableLayout.setSpacing(spacingState.getSpacingPixels(activity));
        }
    }

    public final TableLayout getTableLayout() {
        return this.tableLayout;
    }
}
