/*
 * RelativeLayout whose height follows its width times an aspect ratio, 1 by default or read from
 * styled attributes. Children are therefore laid out in a box of fixed proportions.
 */
package photo.view.hd.gallery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import photo.res.Styleable;

public class SquareLayout extends RelativeLayout
{

    private float aspectRatio;

    public SquareLayout(Context context)
    {
        super(context);
        aspectRatio = 1.0F;
    }

    public SquareLayout(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        aspectRatio = 1.0F;
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, Styleable.SquareLayout);
        // Index 1 of Styleable.SquareLayout holds the ratio; when it is missing the ratio stays 1.
        aspectRatio = typedarray.getFloat(1, 1.0F);
        typedarray.recycle();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Width comes from the parent spec, and height is forced to width times aspectRatio. For
        // example, width 300 with ratio 1.5 gives 450.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        // Both specs are EXACTLY, so the parent's height spec is ignored and children are measured
        // against the derived height.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int)((float)width * aspectRatio), View.MeasureSpec.EXACTLY));
    }
}
