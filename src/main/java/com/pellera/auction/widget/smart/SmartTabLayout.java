/*
 * Horizontal tab bar driven by a ViewPager. setViewPager builds one TextView per adapter page
 * inside a single LinearLayout strip and registers a page listener. Scroll callbacks store the
 * current page and its fractional offset, and onDraw uses them to slide an underline between
 * neighbouring tabs. Page selection recolours the tabs and scrolls the chosen one toward the
 * centre. onMeasure switches the tabs between equal weighted widths and content widths, depending
 * on whether their text fits.
 */
package com.pellera.auction.widget.smart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellera.auction.R;

/**
 * ViewPager的标签栏：每页一个标签（取getPageTitle），点击切页，选中高亮并跟随滑动的下划线
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * Only child of the scroll view. Tab index equals page index, which select, onDraw and
     * getTabAt all rely on.
     */
    private final LinearLayout mTabStrip;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private final int mTabPadding;
    private final int mSelectedColor;
    private final int mNormalColor;

    private ViewPager mViewPager;
    /**
     * mPosition and mOffset are written by onPageScrolled and select, and read by onDraw. mOffset
     * runs from 0, with the underline at mPosition, toward 1, with it at the next tab.
     */
    private int mPosition;
    private float mOffset;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Pixel sizes are truncated from dp: at density 1.5 the underline is 3 px and the
        // horizontal tab padding is 21 px.
        mIndicatorHeight = (int) (2 * density);
        mTabPadding = (int) (14 * density);
        mSelectedColor = getResources().getColor(R.color.widget_tab_selected);
        mNormalColor = getResources().getColor(R.color.widget_tab_normal);
        mIndicatorPaint.setColor(mSelectedColor);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full visible width so weighted tabs can share it.
        setFillViewport(true);
        // Without this the view group may skip onDraw, and the underline would never be painted.
        setWillNotDraw(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Each call rebuilds the tabs from scratch and registers one more page listener on the
        // given pager.
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter yields no tabs; select then finds no child, and onDraw returns
        // early.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Copied to a final local so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Starts at width 0 with weight 1; onMeasure may switch it to wrap content.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left side of the swipe, so the underline
                // interpolates from it toward position + 1.
                mPosition = position;
                mOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Highlights the pager's current page at once, rather than waiting for the first callback.
        select(viewPager.getCurrentItem());
    }

    public View getTabAt(int position) {
        return mTabStrip.getChildAt(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives the scroll view its width, which decides whether the tabs fit.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 标签平分宽度，放不下时按内容宽度排开并横向滚动
        int available = getMeasuredWidth();
        int needed = 0;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // 量文字宽度而不调用measure：否则标签留下内容尺寸，未再次测量时布局变窄、文字贴顶
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            // Text width is rounded up, then padding is added: a label measuring 41.2 px with 21
            // px padding on each side needs 42 + 42 = 84 px.
            needed += (int) Math.ceil(tab.getPaint().measureText(tab.getText().toString())) + tab.getPaddingLeft() + tab.getPaddingRight();
        }
        boolean fit = needed <= available;
        boolean changed = false;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabStrip.getChildAt(i).getLayoutParams();
            int width = fit ? 0 : LayoutParams.WRAP_CONTENT;
            float weight = fit ? 1f : 0f;
            // Layout params change only when the fit mode flips, so the second measure pass runs
            // only then.
            if (lp.width != width || lp.weight != weight) {
                lp.width = width;
                lp.weight = weight;
                changed = true;
            }
        }
        if (changed) {
            // Measures again so the strip uses the updated widths and weights within this same
            // pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void select(int position) {
        mPosition = position;
        mOffset = 0;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? mSelectedColor : mNormalColor);
        }
        // An index outside the tabs gives null here, so no scroll happens.
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            // Scroll target that puts the tab's centre at the view's centre: a 200 px tab at left
            // 600 in a 1080 px view gives 600 − (1080 − 200) / 2 = 160.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabStrip.getChildAt(mPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // Both edges are interpolated toward the next tab: halfway from a tab spanning 0–100 to
        // one spanning 100–250 gives 50–175.
        View next = mTabStrip.getChildAt(mPosition + 1);
        if (next != null && mOffset > 0) {
            left += (next.getLeft() - left) * mOffset;
            right += (next.getRight() - right) * mOffset;
        }
        // Tab positions are strip coordinates, which match the scrolled content, so the bar moves
        // with the tabs and sits on the bottom edge.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
