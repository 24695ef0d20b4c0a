/*
 * A RecyclerView that draws its own fast-scroll thumb on the right edge, an optional arrow button
 * and, while the thumb is dragged, a bubble with the section text. It shares package-visible state
 * (thumbOffset, contentHeight, sectionText, indicatorAlpha, dragging) with the scroll listener,
 * the hide task and the animation listener created here. A down on the visible thumb starts a drag
 * that onTouchEvent turns into list scrolling proportional to the finger movement. A tap on a
 * visible arrow jumps to the first or last item. Releasing the finger posts hideRunnable after
 * fadeDelay. The fade animator, when started, drives the alpha from 255 to 0 through setIconAlpha.
 */
package photo.view.hd.gallery.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import com.lb.library.DensityUtils;

import photo.res.Styleable;
import photo.view.hd.gallery.R;
import photo.view.hd.gallery.tool.AppSettings;

public class FastBarRecyclerView extends RecyclerView {
    /**
     * Default thumb width in dp; initAttributes converts it to pixels when the attribute is
     * absent.
     */
    private final static int DEFAULT_THICKNESS = 34;

    private final static int DEFAULT_THUMB_HEIGHT = 48;
    //thumb 高度
    int thumbHeight;
    //thumb 宽度
    private int thumbWidth;

    private boolean barVisible = true;
    //滚动条透明度 255，0透明度 不可见
    int indicatorAlpha;

    //drawable
    private Drawable thumbDrawable;
    private Drawable topArrowDrawable;
    private Drawable bottomArrowDrawable;
    private Drawable toastDrawable;
    private int arrowSize;
    private int sectionMargin;
    private boolean hideArrows;

    //fade out
    int fadeDelay;
    /**
     * Posted fadeDelay ms after a release or a showIndicator call. It is removed when a drag
     * starts so it does not run during the drag.
     */
    Runnable hideRunnable = new FastBarStartTask(this);

    private RecyclerView.OnScrollListener scrollListener;

    //scroll thumb bounds
    private RectF thumbBounds;
    //text
    private Paint textPaint;
    private int textColor;
    private Rect textBounds;
    //边框
    private Rect topArrowBounds;
    private Rect bottomArrowBounds;

    Animator fadeAnimator;

    /**
     * Top y of the thumb in pixels. It is read by drawing and hit testing but not set in this
     * class.
     */
    float thumbOffset = 0;

    //position Text
    String sectionText;

    public FastBarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollListener = new FastBarScrollListener(this);
        this.initAttributes(context, attrs);
    }

    public FastBarRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.scrollListener = new FastBarScrollListener(this);
        this.initAttributes(context, attrs);
    }

    public FastBarRecyclerView(Context context) {
        this(context, null);
    }

    public final void setBarVisible(boolean visible) {
        this.barVisible = visible;
    }

    /**
     * Updated on every down and move, even when no drag is active, so the first drag delta is
     * measured from the down point.
     */
    private float lastTouchY = 0;
    /**
     * Compared against viewHeight: the indicator only shows, and dragging only has a range, when
     * this is larger.
     */
    float contentHeight;
    int viewHeight;

    PageTitleProvider titleProvider;
    boolean dragging;

    private void initAttributes(Context context, AttributeSet attrs) {
        setVerticalScrollBarEnabled(false);
        thumbBounds = new RectF();
        textBounds = new Rect();
        topArrowBounds = new Rect();
        bottomArrowBounds = new Rect();

        //attribute values
        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.FastBarRecyclerView);
        // Attribute indices follow the order of Styleable.FastBarRecyclerView; the defaults of 34 dp
        // and 48 dp are converted to pixels here.
        thumbWidth = array.getInteger(7, DensityUtils.dp2px(getContext(), DEFAULT_THICKNESS));
        thumbHeight = array.getInteger(4, DensityUtils.dp2px(getContext(), DEFAULT_THUMB_HEIGHT));
        thumbDrawable = array.getDrawable(5);
        topArrowDrawable = array.getDrawable(3);
        bottomArrowDrawable = array.getDrawable(1);

        // Arrows default to 36 dp, and the fade delay defaults to 1500 ms.
        arrowSize = array.getInt(2, DensityUtils.dp2px(getContext(), 36));
        fadeDelay = array.getInteger(6, 1500);

        float textSize = array.getFloat(10, getResources().getDimension(R.dimen.font_size_middle));
        textColor = array.getColor(9, getResources().getColor(R.color.fonts_black_color));
        toastDrawable = array.getDrawable(8);
        hideArrows = array.getBoolean(0, false);
        array.recycle();

        addOnScrollListener(scrollListener);

        if (thumbDrawable == null) {
            thumbDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.scroll_bar_thumb);
        }

        if (topArrowDrawable == null) {
            topArrowDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.fast_scroll_top);
        }

        if (bottomArrowDrawable == null) {
            bottomArrowDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.fast_scroll_bottom);
        }

        if (toastDrawable == null) {
            toastDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.scroll_toast_bg);
        }

        // Animates the "IconAlpha" property, which resolves to setIconAlpha, from 255 to 0 over
        // 150 ms.
        fadeAnimator = ObjectAnimator.ofInt(this, "IconAlpha", 255, 0);
        fadeAnimator.setInterpolator(new LinearInterpolator());

        fadeAnimator.setDuration(150);
        fadeAnimator.addListener(new AnimationEndListener(this));
        // Centered alignment makes the x passed to drawText the bubble's center.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        sectionMargin = DensityUtils.dp2px(getContext(), 8);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewHeight = this.getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        // Both arrow boxes are centered horizontally. topArrowBounds sits sectionMargin above the
        // bottom edge, and bottomArrowBounds sits sectionMargin below the top. Example: width 400,
        // arrowSize 108, margin 24 and height 1000 give x 146..254, with y 868..976 and y 24..132
        // respectively.
        int arrowLeft = (measuredWidth - this.arrowSize) / 2;
        int arrowRight = (measuredWidth + this.arrowSize) / 2;
        this.topArrowBounds.set(arrowLeft, this.viewHeight - this.arrowSize - this.sectionMargin, arrowRight, this.viewHeight - this.sectionMargin);
        this.bottomArrowBounds.set(arrowLeft, this.sectionMargin, arrowRight, this.arrowSize + this.sectionMargin);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (canvas != null && this.thumbDrawable != null) {
            if (barVisible) {
                // The thumb spans thumbWidth at the right edge from thumbOffset down by
                // thumbHeight. Its bounds are copied for hit testing in onInterceptTouchEvent.
                this.thumbDrawable.setBounds(getWidth() - this.thumbWidth, (int) this.thumbOffset, this.getWidth(), (int) (this.thumbOffset + (float) this.thumbHeight));
                this.thumbBounds.set(this.thumbDrawable.getBounds());
                this.thumbDrawable.setAlpha(indicatorAlpha);
                this.thumbDrawable.draw(canvas);
                boolean tScroll = AppSettings.fastScrollArrows && !this.hideArrows;
                // At most one arrow is drawn: bottomArrowDrawable while the thumb's bottom is
                // above the view's bottom, otherwise topArrowDrawable once the thumb has left the
                // top.
                if (tScroll && (float) this.viewHeight > this.thumbOffset + (float) this.thumbHeight) {
                    this.bottomArrowDrawable.setBounds(this.bottomArrowBounds);
                    this.bottomArrowDrawable.setAlpha(indicatorAlpha);
                    this.bottomArrowDrawable.draw(canvas);
                } else if (tScroll && this.thumbOffset > 0.0F) {
                    this.topArrowDrawable.setBounds(topArrowBounds);
                    this.topArrowDrawable.setAlpha(indicatorAlpha);
                    this.topArrowDrawable.draw(canvas);
                }

                if (!TextUtils.isEmpty(this.sectionText) && this.dragging) {

                    int tHorizontalPadding = DensityUtils.dp2px(getContext(), 12f);
                    int tVerticalPadding = DensityUtils.dp2px(getContext(), 8f);
                    // The bubble ends half a thumb width left of the thumb and is as wide as the
                    // text plus twice the horizontal padding, vertically centered on the thumb.
                    // Example: with thumb left 500, thumbWidth 100, text width 80 and padding 36,
                    // right = 450 and left = 298.
                    textBounds.left = (int) (thumbBounds.left - thumbWidth / 2 - textPaint.measureText(sectionText) - (tHorizontalPadding * 2));
                    textBounds.top = (int) (thumbBounds.centerY()-textPaint.getTextSize()/2 - tVerticalPadding);
                    textBounds.right = (int) (thumbBounds.left - thumbWidth / 2);

                    textBounds.bottom = (int) (thumbBounds.centerY() + textPaint.getTextSize() / 2 + tVerticalPadding);

                    this.toastDrawable.setBounds(textBounds);
                    this.toastDrawable.draw(canvas);
                    this.textPaint.setColor(textColor);
                    canvas.drawText(sectionText, this.textBounds.centerX(), DensityUtils.getTextBaseline(this.textPaint, this.textBounds.centerY()), this.textPaint);
                }
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // An adapter that also implements PageTitleProvider is kept as titleProvider; setting
        // another such adapter replaces the reference.
        if (adapter instanceof PageTitleProvider) {
            this.titleProvider = (PageTitleProvider) adapter;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.lastTouchY = ev.getY();
            // A drag only starts when the thumb is hit while it is at least partly visible.
            if (this.thumbBounds.contains(ev.getX(), ev.getY()) && indicatorAlpha > 0) {
                dragging = true;
                removeCallbacks(hideRunnable);
                FastBarRecyclerView.this.invalidate();
            }

            // Arrow taps are consumed here so the list does not also treat the down as the start
            // of a scroll. An arrow takes taps only while dispatchDraw shows it.
            boolean tScroll = AppSettings.fastScrollArrows && !this.hideArrows;
            boolean tBottom = tScroll && (float) this.viewHeight > this.thumbOffset + (float) this.thumbHeight;
            // Uses the same conditions dispatchDraw uses to show the top arrow, so a hidden arrow
            // never takes a tap.
            if (barVisible && tScroll && !tBottom && this.thumbOffset > 0.0F && topArrowBounds.contains((int) ev.getX(), (int) ev.getY()) && indicatorAlpha > 0) {
                scrollToPosition(0);
                return true;
            }

            if (barVisible && tBottom && bottomArrowBounds.contains((int) ev.getX(), (int) ev.getY()) && indicatorAlpha > 0) {
                scrollToPosition(getAdapter().getItemCount() - 1);
                return true;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The finger delta is taken as a fraction of the thumb's travel and applied to the
                // content's scroll range. Example: viewHeight 1000, thumbHeight 100 and
                // contentHeight 10000 with a 9 px move give 0.01, which scrolls by 90 px.
                float tDelta = e.getY() - lastTouchY;
                lastTouchY = e.getY();
                if (dragging) {
                    float tP = tDelta / (viewHeight - thumbHeight);
                    scrollBy(0, (int) (tP * (contentHeight - viewHeight)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                FastBarRecyclerView.this.invalidate();
                // The fade timer is restarted only while the bar is fully opaque.
                if (indicatorAlpha == 255) {
                    removeCallbacks(hideRunnable);
                    postDelayed(hideRunnable, fadeDelay);
                }
                break;
        }
        // While dragging, the event is consumed so the list does not also scroll with the finger.
        return dragging || super.onTouchEvent(e);
    }

    // Setter for the "IconAlpha" fade animator.
    public void setIconAlpha(int alpha) {
        indicatorAlpha = alpha;
        invalidate();
    }

    // Refreshes the thumb and the section text as a scroll would (RecyclerScrollListener).
    final void updateScrollState() {
        scrollListener.onScrolled(this, 0, 0);
    }

    // Makes the bar fully visible when the content is taller than the view and restarts the fade-out delay.
    static void showIndicator(FastBarRecyclerView view) {
        // Requires a completed layout (viewHeight > 0) and content taller than the view; otherwise
        // nothing changes.
        if (view.viewHeight > 0 && view.contentHeight > view.viewHeight) {
            if (view.indicatorAlpha != 255) {
                view.indicatorAlpha = 255;
                view.invalidate();
            }
            view.removeCallbacks(view.hideRunnable);
            view.postDelayed(view.hideRunnable, view.fadeDelay);
        }
    }

}
