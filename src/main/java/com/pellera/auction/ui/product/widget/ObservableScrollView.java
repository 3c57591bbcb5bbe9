/*
 * A ScrollView that passes its vertical scroll offset to one optional listener and answers the
 * Pullable questions from its scroll position.
 */
package com.pellera.auction.ui.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.pellera.auction.ui.product.widget.listener.Pullable;

/**
 * 可监听滚动位置的ScrollView，并告诉下拉刷新布局能否下拉/上拉
 */
public class ObservableScrollView extends ScrollView implements Pullable {

    public interface ScrollViewListener {
        void onScrollChanged(int scrollY);
    }

    private ScrollViewListener mScrollViewListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener != null) {
            // Only the new vertical offset t is forwarded; the horizontal and old values are
            // dropped.
            mScrollViewListener.onScrollChanged(t);
        }
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        // True with no child, or once scrolled to the end: a 2000 px child in an 800 px view is at
        // the bottom from scrollY 1200.
        return getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }
}
