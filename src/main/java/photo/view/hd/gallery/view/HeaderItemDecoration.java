/*
 * Draws a rounded floating label in the top-left corner of a RecyclerView, over its items, holding
 * the title that PageTitleProvider gives for the first visible adapter position. The constructor
 * converts the fixed text size, paddings, margins and corner radius from sp and dp to pixels once,
 * and onDrawOver uses them every frame to place the background and the text. No item offsets are
 * added, so the label overlaps content.
 */
package photo.view.hd.gallery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lb.library.DensityUtils;

public final class HeaderItemDecoration extends RecyclerView.ItemDecoration {
    private int marginStart;
    private int marginTop;
    private Paint textPaint;
    private PageTitleProvider titleProvider;
    private Drawable background;
    private int textSize;
    private int paddingEnd;
    private int paddingStart;
    private int paddingTop;
    private int paddingBottom;

    public HeaderItemDecoration(Context context, PageTitleProvider pageTitleProvider) {
        titleProvider = pageTitleProvider;
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textSize = DensityUtils.sp2px(context, 14.0f);
        this.textPaint.setTextSize((float) this.textSize);
        this.textPaint.setColor(-13421773);
        this.paddingStart = DensityUtils.dp2px(context, 12.0f);
        this.paddingEnd = DensityUtils.dp2px(context, 12.0f);
        this.paddingTop = DensityUtils.dp2px(context, 4.0f);
        this.paddingBottom = DensityUtils.dp2px(context, 4.0f);
        this.marginStart = DensityUtils.dp2px(context, 4.0f);
        this.marginTop = DensityUtils.dp2px(context, 8.0f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((float) DensityUtils.dp2px(context, 10.0f));
        gradientDrawable.setColor(-603979777);
        this.background = gradientDrawable;
    }

    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
    }

    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);
        // Nothing is drawn without a provider or while the list has no children; a null title is
        // drawn as an empty label.
        if (this.titleProvider != null && recyclerView.getChildCount() != 0) {
            View childAt = recyclerView.getChildAt(0);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childAt);
            if (viewHolder != null) {
                // The cast throws ClassCastException unless the layout manager is a LinearLayoutManager.
                String title = this.titleProvider.getPageTitle(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                if (title == null) {
                    title = "";
                }
                int left = this.marginStart;
                int top;
                // While the first item is still near the top, the header is pushed up with it
                if (viewHolder.getAdapterPosition() == 0 && childAt.getTop() > -(this.textSize + this.marginTop)) {
                    // With textSize 42 and marginTop 24, a first item at top 0 gives top -66,
                    // above the visible area, and one scrolled to -30 gives -36.
                    top = (-childAt.getTop()) - (this.textSize + this.marginTop);
                } else {
                    top = this.marginTop;
                }
                int bottom = this.textSize + top;
                int textRight = (int) (((float) left) + this.textPaint.measureText(title));
                if (this.background != null) {
                    // The background spans the text width plus both horizontal paddings and
                    // extends paddingTop above and paddingBottom below the text band.
                    this.background.setBounds(left, top - this.paddingTop, (textRight + this.paddingStart) + this.paddingEnd, this.paddingBottom + bottom);
                    this.background.draw(canvas);
                }
                // The band's midpoint goes to DensityUtils.getTextBaseline for the drawText y; x
                // is inset by paddingStart to sit inside the background.
                int centerY = (bottom + top) / 2;
                canvas.drawText(title, (float) (left + this.paddingStart), (float) DensityUtils.getTextBaseline(this.textPaint, centerY), this.textPaint);
            }
        }
    }
}
