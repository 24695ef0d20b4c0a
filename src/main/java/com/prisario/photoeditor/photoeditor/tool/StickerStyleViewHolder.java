/*
 * Shows one text style in the picker and applies it on click. Binding colours the item's rounded
 * background by position, marks the style equal to the fragment's defaultStickerRes and sets the
 * icon. With no sticker selected, a click adds a new text sticker in this style if the view is
 * empty, or calls showHint if stickers exist. With a sticker selected, the click restyles it. In
 * the two applying cases the style becomes defaultStickerRes and the whole list is rebound to move
 * the selection mark.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prisario.photoeditor.Colors;
import com.prisario.photoeditor.Drawables;
import com.prisario.photoeditor.Ids;
import com.prisario.photoeditor.photoeditor.sticker.Sticker;
import com.prisario.photoeditor.photoeditor.sticker.TextSticker;
import com.lb.library.DensityUtils;

final class StickerStyleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView icon;
    /**
     * A single GradientDrawable per holder, reused on every bind with only its colour changed; its
     * corners are rounded by 3 dp.
     */
    private final GradientDrawable background;
    final TextEditFragment textEditFragment;
    private int styleRes;

    public StickerStyleViewHolder(TextEditFragment textEditFragment, View view) {
        super(view);
        this.textEditFragment = textEditFragment;
        this.icon = (ImageView) view.findViewById(Ids.styleIcon);
        view.setOnClickListener(this);
        this.background = new GradientDrawable();
        this.background.setCornerRadius(DensityUtils.dp2px(textEditFragment.activity, 3.0f));
    }

    public final void bind(int position) {
        int color;
        // Colours repeat every four items: position 5 gets styleItemColor2, and position 8 gets
        // styleItemColor1.
        switch (position % 4) {
            case 0:
                color = this.textEditFragment.activity.getResources().getColor(Colors.styleItemColor1);
                break;
            case 1:
                color = this.textEditFragment.activity.getResources().getColor(Colors.styleItemColor2);
                break;
            case 2:
                color = this.textEditFragment.activity.getResources().getColor(Colors.styleItemColor3);
                break;
            case 3:
                color = this.textEditFragment.activity.getResources().getColor(Colors.styleItemColor4);
                break;
            default:
                // Reached only for a negative index.
                color = Color.WHITE;
                break;
        }
        this.background.setColor(color);
        itemView.setBackground(this.background);
        // styleRes is compared with defaultStickerRes to mark the selected style.
        this.styleRes = this.textEditFragment.fontAdapter.styleRes[position];
        // The mark is set through a FrameLayout cast, so the item layout's root must be a
        // FrameLayout. Other items get a null foreground, which clears a mark left from an earlier
        // bind.
        if (this.styleRes == this.textEditFragment.defaultStickerRes) {
            ((FrameLayout) itemView).setForeground(ContextCompat.getDrawable(this.textEditFragment.activity, Drawables.selectedForeground));
        } else {
            ((FrameLayout) itemView).setForeground(null);
        }
        this.icon.setImageResource(this.textEditFragment.fontAdapter.iconRes[position]);
    }

    @Override
    public final void onClick(View view) {
        Sticker sticker = this.textEditFragment.stickerView.getCurrentSticker();
        if (sticker == null) {
            // With stickers present but none selected, only showHint(false) runs;
            // defaultStickerRes and the list stay as they are.
            if (this.textEditFragment.stickerView.getStickerCount() != 0) {
                this.textEditFragment.showHint(false);
                return;
            } else if (this.styleRes == Drawables.textStyleDefault) {
                this.textEditFragment.stickerView.addSticker(this.textEditFragment.createDefaultTextSticker());
            } else {
                this.textEditFragment.stickerView.addSticker(this.textEditFragment.createOrUpdateTextSticker(null, this.styleRes));
            }
        } else {
            if (getAdapterPosition() == 0) {
                // The first style resets the sticker to plain white text on a transparent background
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.TRANSPARENT);
                gradientDrawable.setSize(DensityUtils.dp2px(this.textEditFragment.activity, 150.0f), DensityUtils.dp2px(this.textEditFragment.activity, 50.0f));
                int padding = DensityUtils.dp2px(this.textEditFragment.activity, 4.0f);
                ((TextSticker) sticker).setTextColor(Color.WHITE).setTextSize(18.0f).setDrawable(gradientDrawable, padding, padding, padding, padding);
            } else {
                // Other styles change the selected sticker in place, so the returned sticker is
                // not needed here.
                this.textEditFragment.createOrUpdateTextSticker((TextSticker) sticker, this.styleRes);
            }
            ((TextSticker) sticker).updateLayout();
            // Both branches end by updating the sticker's layout, then invalidate the view so it
            // is redrawn in the new style.
            this.textEditFragment.stickerView.invalidate();
        }
        this.textEditFragment.defaultStickerRes = this.styleRes;
        // Rebinding every item removes the mark from the old style and puts it on the new one.
        this.textEditFragment.fontAdapter.notifyDataSetChanged();
    }
}
