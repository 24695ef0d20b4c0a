/*
 * Supplies the thumbnail strip for one template family: the item count depends on the slot count,
 * each thumbnail is an icon asset named by slot count and position, and selecting one redraws the
 * marks, asks the pager to rebuild the table and saves the choice.
 */
package com.prisario.photoeditor.puzzle.editor.template;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisario.photoeditor.R;

final class ThumbAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    int selectedIndex = 0;
    private final int itemCount;
    final TemplatePager pager;
    private int tableType;

    ThumbAdapter(TemplatePager templatePager, LayoutInflater inflater, int type) {
        super();
        pager = templatePager;
        this.inflater = inflater;
        this.tableType = type;
        // Example: 3 slots give 7 thumbnails, 2 or 5 to 8 give 6, and 4 or any other count gives
        // 5.
        if (type == 2) {
            this.itemCount = 6;
        } else if (type == 3) {
            this.itemCount = 7;
        } else if (type == 4) {
            this.itemCount = 5;
        } else if (type == 5 || type == 6 || type == 7 || type == 8) {
            this.itemCount = 6;
        } else {
            this.itemCount = 5;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbHolder thumbHolder = (ThumbHolder) holder;
        int count = this.tableType;
        // A count of 0 borrows the one-slot icons, so position 0 loads
        // puzzle/template/icon/table_1_0.png.
        if (count == 0) {
            count = 1;
        }
        thumbHolder.bind("puzzle/template/icon/table_" + count + "_" + position + ".png", selectedIndex == position);
    }

    final void select(int index) {
        // Re-selecting the current thumbnail does nothing, so the table is not rebuilt.
        if (selectedIndex != index) {
            int lastSelected = selectedIndex;
            selectedIndex = index;
            notifyItemChanged(lastSelected);
            notifyItemChanged(selectedIndex);
            pager.loadTable(index);
            pager.activity.getPrefs().setTemplateIndex(pager.selectableCount, index);
        }
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(pager, inflater.inflate(R.layout.puzzle_template_item, parent, false));
    }
}
