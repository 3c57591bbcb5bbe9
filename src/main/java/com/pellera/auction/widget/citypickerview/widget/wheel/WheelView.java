/*
 * Custom view that draws a vertical list of strings from a WheelAdapter around a fixed centre slot
 * and turns touches into a selected index. Drags add up to a pixel offset in scrollBy, which moves
 * the selection one item each time the offset passes half an item. onDraw paints the items at that
 * offset and fades them with distance from the centre. Every index change goes through
 * setCurrentItem, which wraps or rejects out-of-range values and notifies the registered
 * listeners.
 */
package com.pellera.auction.widget.citypickerview.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：上下拖动换选中项，松手对齐到最近一项，点击某行则选中它；可循环
 */
public class WheelView extends View {

    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    private boolean mCyclic;
    private int mItemPadding;
    /**
     * Pixel shift of the drawn items from rest. scrollBy keeps it within half an item height, and
     * release sets it back to 0.
     */
    private float mOffset;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private float mLastY;
    private float mDownY;
    private boolean mScrolling;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.BLACK);
        mLinePaint.setColor(Color.parseColor("#dddddd"));
        mLinePaint.setStrokeWidth(density);
        mItemPadding = (int) (10 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // A new adapter resets the selection to 0 without notifying listeners, which is why
        // CityPicker's updateCities calls updateDistricts itself.
        mCurrentItem = 0;
        mOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are wrapped when the wheel is cyclic and ignored otherwise; for
        // example, -1 with 10 items gives ((-1 % 10) + 10) % 10 = 9.
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        // Listeners fire only on a real change, and synchronously, so a listener may rebuild other
        // wheels before this method returns.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener l : mChangingListeners) {
                l.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /** 每项上下的留白，像素 */
    public void setItemPadding(int padding) {
        mItemPadding = padding;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getItemHeight() {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Row height is the text height plus padding on both sides; for example, a 21px font box
        // with 15px padding gives 51px.
        return (int) (fm.descent - fm.ascent) + 2 * mItemPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mLinePaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // This shift centres the text vertically on y. Ascent is negative, so an ascent of -16 and
        // a descent of 4 give a baseline shift of 6.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // One row beyond each visible edge is drawn, so items slide in instead of popping in while
        // dragging; 5 visible items give i from -3 to 3.
        int half = mVisibleItems / 2 + 1;
        int alpha = mTextPaint.getAlpha();
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= count) {
                if (!mCyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            String text = mAdapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + mOffset;
            // The fade grows with distance from the centre, up to 80%. The centre row keeps full
            // alpha, and a row half + 0.5 rows away or more drops to 20%.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half + 0.5f)));
            mTextPaint.setAlpha((int) (alpha * (1f - distance * 0.8f)));
            canvas.drawText(text, getWidth() / 2f, y + baseline, mTextPaint);
        }
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getCount() == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                mScrolling = false;
                // Stops an enclosing scroller from taking the gesture once the finger is down on
                // the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement under the touch slop is treated as a possible tap, not a drag.
                if (!mScrolling && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mScrolling = true;
                }
                if (mScrolling) {
                    scrollBy(event.getY() - mLastY, itemHeight);
                }
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    // 当前项已是最近的一项，去掉余下偏移即对齐
                    mOffset = 0;
                    invalidate();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap selects the row under the finger; for example, 102px below the centre
                    // with 51px rows rounds to step 2, which is two items after the current one.
                    int step = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    int count = getCount();
                    int index = mCurrentItem + step;
                    if (mCyclic) {
                        index = ((index % count) + count) % count;
                    }
                    if (index >= 0 && index < count) {
                        setCurrentItem(index);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** 拖动dy像素：跨过半项就换选中项，非循环时首尾不越界 */
    private void scrollBy(float dy, int itemHeight) {
        mOffset += dy;
        int count = getCount();
        // Dragging down past half a row moves the selection to the previous item and shifts the
        // offset back by a row; with 50px rows, an offset of 30 becomes item - 1 with an offset of
        // -20. When the wheel is not cyclic, the first item holds and the offset is capped at +25.
        while (mOffset > itemHeight / 2f) {
            if (!mCyclic && mCurrentItem == 0) {
                mOffset = Math.min(mOffset, itemHeight / 2f);
                break;
            }
            mOffset -= itemHeight;
            setCurrentItem(mCurrentItem == 0 ? count - 1 : mCurrentItem - 1);
        }
        // The mirror case moves to the next item when dragging up, and stops at the last item when
        // the wheel is not cyclic.
        while (mOffset < -itemHeight / 2f) {
            if (!mCyclic && mCurrentItem == count - 1) {
                mOffset = Math.max(mOffset, -itemHeight / 2f);
                break;
            }
            mOffset += itemHeight;
            setCurrentItem(mCurrentItem == count - 1 ? 0 : mCurrentItem + 1);
        }
        invalidate();
    }
}
