/*
 * A horizontally scrolling row of tabs tied to a ViewPager. setViewPager registers an internal
 * page listener and builds one tab per adapter page: an ImageButton when the adapter is a
 * PageIconProvider, a TextView with the page title otherwise. onDraw slides an indicator from the
 * current tab toward the next by currentPositionOffset, then draws an underline across the
 * container and dividers between tabs. onMeasure can stretch tabs to share the strip width,
 * deciding once per tab set. Fields such as currentPosition, currentPositionOffset, lastScrollX,
 * pager and tabsContainer are package-private so helper classes can reach them, and scrollToChild
 * is static, taking the strip as an argument.
 */
package photo.view.hd.gallery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import photo.res.Styleable;
import photo.view.hd.gallery.R;

public class PagerSlidingTabStrip extends HorizontalScrollView
{

    private static final int TEXT_ATTRS[] = {
        android.R.attr.textSize, android.R.attr.textColor
    };
    /**
     * Added to the pager in setViewPager.
     */
    private final TabPageChangeListener internalPageListener = new TabPageChangeListener(this);
    /**
     * Count of tabs built from the adapter; every loop and onDraw assume tabsContainer has exactly
     * this many children.
     */
    int tabCount;
    /**
     * Selected page; updateTabStyles marks it and onDraw starts the indicator from it.
     */
    int currentPosition;
    /**
     * Fraction of the way from the current tab to the next; above 0 makes onDraw blend the
     * indicator between them.
     */
    float currentPositionOffset;
    private Paint rectPaint;
    private Paint dividerPaint;
    /**
     * Set once onMeasure has decided whether to expand; cleared when tabs are rebuilt so the
     * decision is made again.
     */
    private boolean checkedTabWidths;
    private int indicatorColor;
    private int underlineColor;
    private int dividerColor;
    private boolean shouldExpand;
    private boolean textAllCaps;
    /**
     * Space in pixels kept before the selected tab when scrollToChild scrolls.
     */
    int scrollOffset;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPaddingLeftRight;
    private int dividerWidth;
    private int tabTextSize;
    int selectedTextColor;
    int unselectedTextColor;
    private Drawable tabBackground;
    private Locale locale;
    public ViewPager.OnPageChangeListener pageListener;
    /**
     * Last x passed to scrollTo, so scrollToChild skips a scroll to the same place.
     */
    int lastScrollX;
    ViewPager pager;
    LinearLayout tabsContainer;
    /**
     * Wrap-content width, full height; every tab starts with these.
     */
    private android.widget.LinearLayout.LayoutParams defaultTabLayoutParams;
    private android.widget.LinearLayout.LayoutParams expandedTabLayoutParams;

    public PagerSlidingTabStrip(Context context)
    {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attributeset, int defStyle)
    {
        super(context, attributeset, defStyle);
        currentPosition = 0;
        currentPositionOffset = 0.0F;
        checkedTabWidths = false;
        // The sizes below start in dp (the text size in sp) and are converted to pixels. Styled
        // attributes then override them where they are set.
        indicatorColor = 0xff3da6f9;
        underlineColor = 0;
        dividerColor = 0x52000000;
        shouldExpand = false;
        textAllCaps = true;
        scrollOffset = 52;
        indicatorHeight = 8;
        underlineHeight = 2;
        dividerPadding = 12;
        tabPaddingLeftRight = 16;
        dividerWidth = 1;
        tabTextSize = 12;
        lastScrollX = 0;
        // Fill viewport lets a short tab row span the strip. setWillNotDraw(false) is needed
        // because this ScrollView draws the indicator in onDraw.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        // For example, 52 dp at density 2 becomes 104 px.
        scrollOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, displaymetrics);
        indicatorHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, displaymetrics);
        underlineHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, displaymetrics);
        dividerPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, displaymetrics);
        tabPaddingLeftRight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, displaymetrics);
        dividerWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, displaymetrics);
        tabTextSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, displaymetrics);
        // Indexes are positions in Styleable.PagerSlidingTabStrip. A missing text colour falls
        // back to opaque white.
        TypedArray atypedarray = context.obtainStyledAttributes(attributeset, Styleable.PagerSlidingTabStrip);
        selectedTextColor = atypedarray.getColor(9, Color.WHITE);
        unselectedTextColor = atypedarray.getColor(11, Color.WHITE);
        indicatorColor = atypedarray.getColor(2, indicatorColor);
        underlineColor = atypedarray.getColor(12, underlineColor);
        dividerColor = atypedarray.getColor(0, dividerColor);
        tabTextSize = atypedarray.getDimensionPixelSize(10, tabTextSize);
        indicatorHeight = atypedarray.getDimensionPixelSize(3, indicatorHeight);
        underlineHeight = atypedarray.getDimensionPixelSize(13, underlineHeight);
        dividerPadding = atypedarray.getDimensionPixelSize(1, dividerPadding);
        tabPaddingLeftRight = atypedarray.getDimensionPixelSize(7, tabPaddingLeftRight);
        // No default: when unset it stays null and no tab gets this background.
        tabBackground = atypedarray.getDrawable(4);
        shouldExpand = atypedarray.getBoolean(6, shouldExpand);
        scrollOffset = atypedarray.getDimensionPixelSize(5, scrollOffset);
        textAllCaps = atypedarray.getBoolean(8, textAllCaps);
        atypedarray.recycle();
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(android.graphics.Paint.Style.FILL);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        // Stroke width is in pixels, taken from the converted dividerWidth.
        dividerPaint.setStrokeWidth(dividerWidth);
        // The expanded params use width 0 with weight 1, so tabs share the width equally.
        defaultTabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        // locale is still null on construction, so it always takes the configuration locale, used
        // to lowercase titles.
        if (locale == null)
        {
            locale = getResources().getConfiguration().locale;
        }
    }

    public final void setViewPager(ViewPager viewpager)
    {
        pager = viewpager;
        if (viewpager.getAdapter() == null)
        {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        } else
        {
            // Tabs are built only after the adapter check passes.
            viewpager.addOnPageChangeListener(internalPageListener);
            addTabs();
            return;
        }
    }

    private void addTabs()
    {
        // Rebuilds from scratch, adding children in page order so child index equals page
        // position.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++)
        {
            // Adapters that are a PageIconProvider get image tabs, each with the resource id
            // given for its position.
            if (pager.getAdapter() instanceof PageIconProvider)
            {
                int iconResId = ((PageIconProvider)pager.getAdapter()).getPageIconResId(i);
                ImageButton imageButton = new ImageButton(getContext());
                imageButton.setFocusable(true);
                imageButton.setImageResource(iconResId);
                // Each click listener carries its tab index i.
                imageButton.setOnClickListener(new TabButtonClickListener(this, i));
                tabsContainer.addView(imageButton);
            } else
            {
                // The adapter must return a non-null title for every page, since toString is
                // called on it.
                String title = pager.getAdapter().getPageTitle(i).toString();
                TextView textview = new TextView(getContext());
                textview.setText(title);
                textview.setFocusable(true);
                textview.setGravity(Gravity.CENTER);
                textview.setSingleLine();
                textview.setClickable(true);
                textview.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_click_bg_selector));
                textview.setOnClickListener(new TabClickListener(this, i));
                tabsContainer.addView(textview);
            }
        }

        updateTabStyles();
        // Reset so the next onMeasure decides expansion for the new tabs.
        checkedTabWidths = false;
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    private void updateTabStyles()
    {
        for(int i = 0; i < tabCount; i++)
        {
            View view = tabsContainer.getChildAt(i);
            // Every tab is reset to wrap-content; onMeasure may later swap in the expanded params.
            view.setLayoutParams(defaultTabLayoutParams);
            // Only the selected tab gets tabBackground; other tabs keep the background they
            // already have.
            if(tabBackground != null && currentPosition == i)
            {
                view.setBackgroundDrawable(tabBackground);
            }
            if(shouldExpand)
            {
                // Expanded tabs get no padding, as weight spreads the width.
                view.setPadding(0, 0, 0, 0);
            } else
            {
                view.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
            }
            if(view instanceof TextView)
            {
                TextView textview = (TextView)view;
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                // Selected tab uses selectedTextColor and bold; the rest use unselectedTextColor
                // and normal weight.
                textview.setTextColor(i != currentPosition ? unselectedTextColor : selectedTextColor);
                Typeface typeface;
                if(i != currentPosition)
                {
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                } else
                {
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                }
                textview.setTypeface(typeface);
                if(textAllCaps)
                {
                    // setAllCaps needs API 14; on older versions the text stays as given.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    {
                        textview.setAllCaps(textAllCaps);
                    }
                } else
                {
                    // With caps off, titles are lowercased in the configuration locale, so
                    // 'Photos' becomes 'photos'.
                    textview.setText(textview.getText().toString().toLowerCase(locale));
                }
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Tabs expand only when shouldExpand is set and the width is bounded.
        if (!shouldExpand || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
        {
            return;
        }
        int width = getMeasuredWidth();
        int tabsWidth = 0;
        // Sum of the tab widths as measured with wrap-content.
        for(int i = 0; i < tabCount; i++)
            tabsWidth += tabsContainer.getChildAt(i).getMeasuredWidth();

        // If all tabs fit, e.g. three of 100 px in a 400 px strip, each gets weight 1 and about
        // 133 px; if they overflow they keep their widths and scroll.
        if (!checkedTabWidths && tabsWidth > 0 && width > 0)
        {
            if (tabsWidth <= width)
            {
                for (int i = 0; i < tabCount; i++)
                {
                    tabsContainer.getChildAt(i).setLayoutParams(expandedTabLayoutParams);
                }

            }
            // Set even when tabs overflow, so later measures don't repeat the check.
            checkedTabWidths = true;
        }
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // No tabs means no child to anchor the indicator; edit mode skips drawing in layout
        // previews.
        if (isInEditMode() || tabCount == 0)
        {
            return;
        }
        int height = getHeight();
        rectPaint.setColor(indicatorColor);
        // currentPosition must be a valid child index here.
        View view = tabsContainer.getChildAt(currentPosition);
        float left = view.getLeft();
        float right = view.getRight();
        // Blends linearly toward the next tab. Tab 0 at 0..100 and tab 1 at 100..250 with offset
        // 0.4 give left 40 and right 160.
        if (currentPositionOffset > 0.0F && currentPosition < tabCount - 1)
        {
            View view2 = tabsContainer.getChildAt(currentPosition + 1);
            float nextLeft = view2.getLeft();
            float nextRight = view2.getRight();
            left = (nextLeft * currentPositionOffset) + (left * (1.0F - currentPositionOffset));
            right = (nextRight * currentPositionOffset) + (right * (1.0F - currentPositionOffset));
        }
        // The indicator sits on the bottom edge, indicatorHeight tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
        rectPaint.setColor(underlineColor);
        // Drawn after the indicator, so it paints over the indicator's bottom underlineHeight
        // pixels.
        canvas.drawRect(0.0F, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        dividerPaint.setColor(dividerColor);
        for (int j = 0; j < tabCount; j++)
        {
            View view1 = tabsContainer.getChildAt(j);
            // A divider after each tab but the last, inset from top and bottom by dividerPadding.
            if (j != tabCount - 1)
            {
                canvas.drawLine(view1.getRight(), dividerPadding, view1.getRight(), height - dividerPadding, dividerPaint);
            }
        }
    }
    public void onRestoreInstanceState(Parcelable parcelable)
    {
        // The state must be the SavedState made by onSaveInstanceState; only the selected position
        // comes back.
        SavedState savedstate = (SavedState)parcelable;
        super.onRestoreInstanceState(savedstate.getSuperState());
        currentPosition = savedstate.currentPosition;
        requestLayout();
    }

    public Parcelable onSaveInstanceState()
    {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedstate = new SavedState(parcelable);
        savedstate.currentPosition = currentPosition;
        return savedstate;
    }

    // Scrolls so the tab at the given position (plus offset) is shown, keeping scrollOffset of space before it.
    static void scrollToChild(PagerSlidingTabStrip strip, int position, int offset)
    {
        // With no tabs there is no child to scroll to.
        if (strip.tabCount != 0)
        {
            int newScrollX = strip.tabsContainer.getChildAt(position).getLeft() + offset;
            // The first tab at zero offset scrolls exactly to 0; otherwise scrollOffset is
            // subtracted, so tab left 500, offset 20 and scrollOffset 104 give 416.
            if (position > 0 || offset > 0)
            {
                newScrollX -= strip.scrollOffset;
            }
            if (newScrollX != strip.lastScrollX)
            {
                strip.lastScrollX = newScrollX;
                strip.scrollTo(newScrollX, 0);
            }
        }
    }

    /**
     * Carries currentPosition in saved view state, written after the superclass data and read back
     * in the same order.
     */
    static class SavedState extends View.BaseSavedState
    {

        /**
         * Parcelable requires this public static CREATOR to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        int currentPosition;

        public SavedState(Parcelable parcelable)
        {
            super(parcelable);
        }

        SavedState(Parcel parcel)
        {
            super(parcel);
            // Read after the superclass data, matching the order in writeToParcel.
            currentPosition = parcel.readInt();
        }

        public void writeToParcel(Parcel parcel, int flags)
        {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(currentPosition);
        }
    }
}
