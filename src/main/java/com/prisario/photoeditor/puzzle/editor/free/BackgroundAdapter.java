/*
 * Adapter for the free layout's background strip: cell 0 opens the picker and cells 1 to 7 show
 * backgrounds. items holds the seven icon asset paths, urls holds one download address per cell,
 * and selectedPosition marks the chosen background. BackgroundViewHolder reads urls and getPath on
 * a tap and calls selectPath with the chosen file path, which maps the path back to a cell, moves
 * the mark with payload rebinds and scrolls to it.
 */
package com.prisario.photoeditor.puzzle.editor.free;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.photoeditor.R;
import com.prisario.photoeditor.model.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One add cell plus seven background cells. urls is indexed by cell position, and its first three
 * entries are empty because those cells are never downloaded.
 */
final class BackgroundAdapter extends RecyclerView.Adapter<BackgroundViewHolder> {

    final FreeLayoutView owner;
    private final int defaultPosition = 1;
    /**
     * Number of background cells; the add cell is extra, so items has 7 entries while urls and the
     * cell count have 8.
     */
    private final int itemCount = 7;
    private LayoutInflater inflater;
    private final List items = new ArrayList<>(itemCount);
    /**
     * Cells 3 to 7 hold download addresses; their local files are found with
     * DownloadManager.getFilePath.
     */
    public String[] urls = new String[]{
            "", "", "",
            "http://backgrounds.example/toolcollagebg/free_2.jpg",
            "http://backgrounds.example/toolcollagebg/free_3.jpg",
            "http://backgrounds.example/toolcollagebg/free_4.jpg",
            "http://backgrounds.example/toolcollagebg/free_5.jpg",
            "http://backgrounds.example/toolcollagebg/free_6.jpg"
    };
    /**
     * Starts at 1, the first built-in background, until selectPath moves it.
     */
    int selectedPosition = 1;


    BackgroundAdapter(FreeLayoutView owner, LayoutInflater inflater) {
        this.owner = owner;
        this.inflater = inflater;
        for (int i = 0; i < itemCount; i++) {
            // items[i] is the icon asset for cell i + 1.
            items.add(TemplateParser.getFreeIconPath(i));
        }
    }

    @Override
    public final BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.item_free_background, parent, false);
        return new BackgroundViewHolder(owner, rootView);
    }

    @Override
    public final void onBindViewHolder(BackgroundViewHolder holder, int position) {
        // Position 0 is never shown as selected.
        holder.bindState(position, selectedPosition != 0 && selectedPosition == position);
    }

    @Override
    public final void onBindViewHolder(BackgroundViewHolder holder, int position, List payloads) {
        // A non-empty payload only toggles the selection mark, which avoids a full rebind and its
        // image reload.
        if (payloads.isEmpty()) {
            // An empty payload list falls back to the two-argument onBindViewHolder, a full bind.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.setSelectedVisible(selectedPosition != 0 && selectedPosition == position);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // the first item opens the image picker, the rest are backgrounds
        if (position == 0) {
            // onCreateViewHolder ignores this type, so both kinds use the same layout and holder.
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public final int getItemCount() {
        // The extra cell is the add cell at position 0.
        return itemCount + 1;
    }

    final void selectPath(String path) {
        // An asset path maps to the cell one higher, e.g. free_0.webp to cell 1, and a path not in
        // items gives 0. A match with a downloaded file's path overrides this.
        int currentPosition = items.lastIndexOf(path) + 1;
        for (int i = 0; i < urls.length; i++) {
            // The first url whose local file path equals path wins, so a downloaded background
            // selects its own cell: a path equal to the file of urls[5] gives 5.
            if (DownloadManager.getFilePath(urls[i]).equals(path)) {
                currentPosition = i;
                break;
            }
        }
        // When the cell is unchanged nothing is notified, but the strip still scrolls to it.
        if (selectedPosition != currentPosition) {
            int preSelectedPosition = selectedPosition;
            selectedPosition = currentPosition;
            // Payload 1 makes these rebinds take the selection-only branch.
            notifyItemChanged(preSelectedPosition, 1);
            notifyItemChanged(selectedPosition, 1);
        }
        owner.recyclerView.scrollToPosition(selectedPosition);
    }

    final String getPath(int position) {
        // Takes an index into items, not a cell position; callers pass the cell minus one.
        return (String) items.get(position);
    }
}
