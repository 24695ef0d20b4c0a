/*
 * ViewPager that passes each touch it sees while intercepting to a GestureDetector backed by a
 * PreviewFlingListener. It also records its measured height after each layout.
 */
package photo.view.hd.gallery.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class PreviewPager extends ViewPager
{

    public GestureDetector gestureDetector;
    PreviewPagerListener touchListener;
    int measuredHeight;

    public PreviewPager(Context context)
    {
        super(context);
        initGestureDetector();
    }

    public PreviewPager(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        initGestureDetector();
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        measuredHeight = getMeasuredHeight();
    }

    private void initGestureDetector()
    {
        gestureDetector = new GestureDetector(getContext(), new PreviewFlingListener(this));
    }

    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        // The detector only observes; the return value still comes from ViewPager, so paging
        // behaves as usual.
        gestureDetector.onTouchEvent(motionevent);
        return super.onInterceptTouchEvent(motionevent);
    }
}
