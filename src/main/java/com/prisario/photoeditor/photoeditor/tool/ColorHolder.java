/*
 * One swatch in the doodle tool's color list. bindColor tints a swatch drawable with the color at
 * its position and puts a marker on the selected swatch. A click switches the drawing view to a
 * brush of that color and moves the fragment's selection. It then redraws the old and new swatches
 * and sets the size preview to the new color.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.prisario.photoeditor.Drawables;
import com.prisario.photoeditor.Ids;
import com.prisario.photoeditor.photoeditor.view.paint.BrushBitmap;
import com.prisario.photoeditor.photoeditor.view.paint.ShapeType;

final class ColorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final ImageView colorView;
    final DoodleFragment owner;

    public ColorHolder(DoodleFragment owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.colorView = (ImageView) itemView.findViewById(Ids.colorImage);
        itemView.setOnClickListener(this);
    }

    public final void bindColor(int position) {
        Drawable drawable = ContextCompat.getDrawable(owner.activity, Drawables.colorSwatch);
        // LightingColorFilter multiplies each channel by the color's channel and adds nothing, so
        // white parts of the swatch take the color exactly.
        drawable.setColorFilter(new LightingColorFilter(owner.adapter.colors[position],
                0));
        colorView.setBackground(drawable);
        if (owner.selectedIndex == position) {
            colorView.setImageResource(Drawables.colorSelected);
            return;
        }
        // Cleared explicitly because a recycled holder may still show the marker from another
        // position.
        colorView.setImageDrawable(null);
    }

    @Override
    public final void onClick(View view) {
        int index = getAdapterPosition();
        owner.drawView.setShapeType(ShapeType.BRUSH);
        owner.drawView.setBrushBitmap(new BrushBitmap(owner.adapter.colors[index]));
        int previousIndex = owner.selectedIndex;
        owner.selectedIndex = index;
        // Both positions are refreshed so the old marker goes and the new one appears; the rebinds
        // read the already updated selectedIndex.
        owner.adapter.notifyItemChanged(previousIndex);
        owner.adapter.notifyItemChanged(owner.selectedIndex);
        // Picking a color leaves the eraser tool and returns to the default tool
        if (owner.selectedToolView.getId() == Ids.eraserTool) {
            owner.onClick(owner.defaultToolView);
        }
        owner.sizeView.setColor(owner.adapter.colors[index]);
    }
}
