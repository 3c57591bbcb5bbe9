// Stand-in for the TwinklingRefreshLayout library's TwinklingRefreshLayout: a FrameLayout with pull-to-refresh and load-more.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private IHeaderView mHeaderView;
    private IBottomView mBottomView;
    private RefreshListenerAdapter mListener;
    private boolean mAutoLoadMore;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mWasAtBottom;
    // drag state: 1 pulling down, -1 pulling up, 0 none
    private int mDragDir;
    private float mDownY;
    private final int mTouchSlop;
    private final float mHeadHeight;
    private final float mBottomHeight;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getContent();
            if (content == null) return;
            // load more once each time the content reaches its bottom
            boolean atBottom = !content.canScrollVertically(1) && content.canScrollVertically(-1);
            if (mAutoLoadMore && atBottom && !mWasAtBottom) startLoadMore();
            mWasAtBottom = atBottom;
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attrs go only to FrameLayout, and the header and bottom heights are fixed here. The library
     * reads its header, bottom and load-more settings from layout attributes.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mHeadHeight = 60 * density;
        mBottomHeight = 50 * density;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void setHeaderView(IHeaderView headerView) {
        if (mHeaderView != null) removeView(mHeaderView.getView());
        mHeaderView = headerView;
        if (headerView != null) {
            View v = headerView.getView();
            v.setVisibility(GONE);
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeadHeight, Gravity.TOP));
        }
    }

    public void setBottomView(IBottomView bottomView) {
        if (mBottomView != null) removeView(mBottomView.getView());
        mBottomView = bottomView;
        if (bottomView != null) {
            View v = bottomView.getView();
            v.setVisibility(mLoading ? VISIBLE : GONE);
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mBottomHeight, Gravity.BOTTOM));
            if (mLoading) bottomView.startAnim(mBottomHeight, mBottomHeight);
        }
    }

    public void startRefresh() {
        if (mRefreshing || mLoading) return;
        mRefreshing = true;
        // The header and content jump straight to full height, without the animation the library
        // plays when it starts a refresh.
        showHeader(mHeadHeight);
        if (mHeaderView != null) mHeaderView.startAnim(mHeadHeight, mHeadHeight);
        if (mListener != null) mListener.onRefresh(this);
    }

    public void startLoadMore() {
        if (mRefreshing || mLoading) return;
        mLoading = true;
        showBottom(mBottomHeight);
        if (mBottomView != null) mBottomView.startAnim(mBottomHeight, mBottomHeight);
        if (mListener != null) mListener.onLoadMore(this);
    }

    public void finishRefreshing() {
        if (!mRefreshing) return;
        mRefreshing = false;
        if (mHeaderView != null) {
            // The end callback is empty, and the content snaps back at once after this call. In
            // the library, the header's finish animation ends first, and then the header animates
            // back.
            mHeaderView.onFinish(new OnAnimEndListener() {
                @Override
                public void onAnimEnd() {
                }
            });
            mHeaderView.reset();
        }
        showHeader(0);
    }

    public void finishLoadmore() {
        if (!mLoading) return;
        mLoading = false;
        if (mBottomView != null) {
            mBottomView.onFinish();
            mBottomView.reset();
        }
        showBottom(0);
        if (mListener != null) mListener.onFinishLoadMore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDir = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshing || mLoading || content == null) break;
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !content.canScrollVertically(-1)) mDragDir = 1;
                else if (dy < -mTouchSlop && !content.canScrollVertically(1)) mDragDir = -1;
                break;
        }
        return mDragDir != 0 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDir == 1 && mHeaderView != null) {
                    // The drag moves the content linearly by half the finger distance, capped at
                    // twice the header height. The library damps this drag with a decelerating
                    // interpolator.
                    float offset = Math.max(0, Math.min(dy / 2, mHeadHeight * 2));
                    showHeader(offset);
                    mHeaderView.onPullingDown(offset / mHeadHeight, mHeadHeight * 2, mHeadHeight);
                } else if (mDragDir == -1 && mBottomView != null) {
                    float offset = Math.max(0, Math.min(-dy / 2, mBottomHeight * 2));
                    showBottom(offset);
                    mBottomView.onPullingUp(offset / mBottomHeight, mBottomHeight * 2, mBottomHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dir = mDragDir;
                mDragDir = 0;
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (dir == 1) {
                    if (release && dy / 2 >= mHeadHeight) {
                        startRefresh();
                    } else if (mHeaderView != null) {
                        mHeaderView.onPullReleasing(0, mHeadHeight * 2, mHeadHeight);
                        mHeaderView.reset();
                        showHeader(0);
                    }
                } else if (dir == -1) {
                    if (release && -dy / 2 >= mBottomHeight) {
                        startLoadMore();
                    } else if (mBottomView != null) {
                        mBottomView.onPullReleasing(0, mBottomHeight * 2, mBottomHeight);
                        mBottomView.reset();
                        showBottom(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    // the first child that is neither header nor footer
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mHeaderView == null || child != mHeaderView.getView())
                    && (mBottomView == null || child != mBottomView.getView())) {
                return child;
            }
        }
        return null;
    }

    private void showHeader(float offset) {
        if (mHeaderView != null) mHeaderView.getView().setVisibility(offset > 0 ? VISIBLE : GONE);
        View content = getContent();
        if (content != null) content.setTranslationY(offset);
    }

    private void showBottom(float offset) {
        if (mBottomView != null) mBottomView.getView().setVisibility(offset > 0 ? VISIBLE : GONE);
        View content = getContent();
        if (content != null) content.setTranslationY(-offset);
    }
}
