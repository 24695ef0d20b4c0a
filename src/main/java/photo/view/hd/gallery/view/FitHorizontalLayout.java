/*
 * A ViewGroup that places two children side by side, each centered vertically. Children are
 * measured at their natural size, and the first is narrowed when both together exceed the
 * available width. Measuring and layout act only when the container held exactly two children
 * after inflation.
 */
package photo.view.hd.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/*
 * 自适应两个组件的水平横向的容器
 */
public class FitHorizontalLayout extends ViewGroup {

    public FitHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Checked once after inflation. Children added or removed later do not change this flag.
        twoChildren = (getChildCount() == 2);
    }

    private boolean twoChildren = false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child0;
        int child1Right, child1Top, child1Bottom;


        if (twoChildren) {
            child0 = getChildAt(0);
            View child1 = getChildAt(1);

            int height = b - t;

            // The first child starts at the left edge and is centered vertically. Example: a
            // height of 100 and a child 40 high give top 30 and bottom 70.
            child0.layout(0, (height - child0.getMeasuredHeight()) / 2,
                    child0.getMeasuredWidth(), (height + child0.getMeasuredHeight()) / 2);

            child1Right = child0.getMeasuredWidth() + child1.getMeasuredWidth();
            child1Top = (height - child1.getMeasuredHeight()) / 2;
            child1Bottom = (height + child1.getMeasuredHeight()) / 2;

            // The second child starts where the first one ends.
            child1.layout(child0.getMeasuredWidth(), child1Top,
                    child1Right, child1Bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight;
        int child1Width, child2Width;

        if (twoChildren) {
            // Measure width
            int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
            View child1 = getChildAt(0);
            View child2 = getChildAt(1);

            // Measure both children
            // Child without specified measure spec so they can measure them self
            child1.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            child2.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));


            child1Width = child1.getMeasuredWidth();
            child2Width = child2.getMeasuredWidth();

            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            // Unless the height is exact, the container is as tall as the taller child.
            if (heightSpecMode != MeasureSpec.EXACTLY) {
                int child1Height = child1.getMeasuredHeight();
                int child2Height = child2.getMeasuredHeight();

                maxHeight = Math.max(child1Height, child2Height);
            } else {
                maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            }

            // Measure width and adjust to available space
            if ((child1Width + child2Width) > totalWidth) {
                child1.measure(MeasureSpec.makeMeasureSpec(totalWidth - child2Width,
                        MeasureSpec.EXACTLY), heightMeasureSpec);
            }

            // The measured width is always the full size from the width spec.
            setMeasuredDimension(totalWidth, maxHeight);
        }
    }

}
