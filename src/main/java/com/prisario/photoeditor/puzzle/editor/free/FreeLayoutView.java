/*
 * Builds and runs the free-layout puzzle editor: a StickerView that holds one sticker per photo
 * slot over a chosen background, plus a horizontal list of background icons. The constructor
 * inflates the panel and sets up the list. attachTo moves the panel into the host and, only on the
 * first attach, creates the StickerView, restores the saved background and places each slot using
 * the asset template that matches the slot count. After that, onImageSelected changes the
 * background or swaps photos, getResult and applyResult carry slot matrices across, and
 * captureBitmap returns the composed image, or null before the first attach.
 */
package com.prisario.photoeditor.puzzle.editor.free;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prisario.photoeditor.R;
import com.prisario.photoeditor.puzzle.decoration.DividerItemDecoration;
import com.prisario.photoeditor.puzzle.editor.EditorCallback;
import com.prisario.photoeditor.puzzle.editor.PuzzleActivity;
import com.prisario.photoeditor.puzzle.editor.PuzzleSlot;
import com.prisario.photoeditor.puzzle.image.StickerImageLoader;
import com.prisario.photoeditor.puzzle.select.SelectImage;
import com.prisario.photoeditor.view.sticker.StickerImageListener;
import com.prisario.photoeditor.view.sticker.StickerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FreeLayoutView implements EditorCallback {
    PuzzleActivity activity;
    StickerView stickerView;
    BackgroundAdapter adapter;
    /**
     * PuzzleSlot objects in a fixed order; slot i is placed with template i.
     */
    final List items;
    final RecyclerView recyclerView;
    private View rootView;
    private ViewGroup container;

    public FreeLayoutView(PuzzleActivity activity, List items) {
        this.activity = activity;
        this.items = items;
        rootView = activity.getLayoutInflater().inflate(R.layout.layout_free_puzzle, null);
        rootView.findViewById(R.id.free_close).setOnClickListener(new RootClickListener(this, activity));
        container = (ViewGroup) rootView.findViewById(R.id.free_sticker_container);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.free_background_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        int space = activity.getResources().getDimensionPixelOffset(R.dimen.free_item_space);
        recyclerView.addItemDecoration(new DividerItemDecoration(0, space, 0));
        // Horizontal padding is the full item space and vertical padding is half, so a row of
        // icons keeps even gaps against the list's edges.
        recyclerView.setPadding(space, space / 2, space, space / 2);
        adapter = new BackgroundAdapter(this, activity.getLayoutInflater());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void attachTo(ViewGroup container) {
        container.removeAllViews();
        container.addView(rootView);
        // The sticker container is empty only before the first attach, so later attaches just move
        // rootView back in and keep the existing stickers and their positions.
        if (this.container.getChildCount() == 0) {
            adapter.selectedPosition = 1;
            stickerView = StickerView.create(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            this.container.removeAllViews();
            this.container.addView(stickerView, params);
            String skin = activity.getPrefs().getFreeSkin();
            // With no saved skin, the first built-in icon is used.
            if (skin == null) {
                skin = TemplateParser.getFreeIconPath(0);
            }
            adapter.selectPath(skin);
            loadBackground(skin);
            // For 3 slots this reads puzzle/free/xml/free_3.xml. The asset must contain at least
            // as many image tags as there are slots, because list.get(i) is called for every slot.
            String path = "puzzle/free/xml/free_" + items.size() + ".xml";
            List list = TemplateParser.parseTemplates(activity, path);
            for (int i = 0; i < items.size(); i++) {
                PuzzleSlot slot = (PuzzleSlot) items.get(i);
                StickerImageListener listener = new StickerImageListener();
                stickerView.addSticker(listener, (FreeTemplate) list.get(i));
                slot.bindSticker(activity, listener);
                slot.reload();
            }
        }
    }

    @Override
    public final Bitmap captureBitmap() {
        if (stickerView == null) {
            return null;
        }
        return stickerView.createBitmap();
    }

    @Override
    public final void onImageSelected(int requestCode, SelectImage origin, String path) {
        // Request code 2 picks a background, which is shown, marked in the list and saved. Any
        // other code replaces the photo of every slot whose image equals origin.
        if (requestCode == 2) {
            loadBackground(path);
            adapter.selectPath(path);
            activity.getPrefs().setFreeSkin(path);
        } else {
            for (PuzzleSlot slot : (List<PuzzleSlot>) items) {
                if (slot.getImage().equals(origin)) {
                    slot.setPath(path);
                }
            }
        }
    }

    @Override
    public final Object getResult() {
        Map matrix = new HashMap();
        for (PuzzleSlot slot : (List<PuzzleSlot>) items) {
            StickerImageListener listener = slot.getSticker();
            if (listener != null) {
                matrix.put(slot.getImage(), listener.getMatrix());
            }
        }
        return matrix;
    }

    @Override
    public final void applyResult(Object result) {
        // Posted onto the StickerView's queue so the matrices are applied after the view's pending
        // work. stickerView must exist, so attachTo has to have run first.
        stickerView.post(new MatrixApplier(this, result));
    }

    /**
     * Does nothing before the first attach. The URL is passed to the failure listener so it can
     * tell whether the default icon itself failed.
     */
    void loadBackground(String url) {
        if (stickerView != null) {
            StickerImageLoader.loadSticker(stickerView, url,
                    new BackgroundLoadListener(this, url));
        }
    }
}
