/*
 * ScrollView that, at the top or bottom of its content, lets a drag shift its single child by half
 * the finger movement and animates it back on release. Every touch is inspected in
 * dispatchTouchEvent before normal scrolling. The child's resting bounds are saved on the first
 * edge move and restored when the gesture ends.
 */
package com.pellera.auction.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 越界回弹的ScrollView：到顶或到底后内容跟手移动，松手弹回
 */
public class BounceScrollView extends ScrollView {

    private static final float RATIO = 0.5f;

    private View mInner;
    private float mLastY;
    private boolean mMoved;
    private final Rect mNormal = new Rect();

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child moves; with no child mInner stays null and touches skip the bounce.
        if (getChildCount() > 0) {
            mInner = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mInner != null) {
            handleBounce(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void handleBounce(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // A finger moving 40 px down gives dy = -20, so the child shifts 20 px down.
                int dy = (int) ((mLastY - y) * RATIO);
                mLastY = y;
                if (isAtEdge()) {
                    if (!mMoved) {
                        mNormal.set(mInner.getLeft(), mInner.getTop(), mInner.getRight(), mInner.getBottom());
                        mMoved = true;
                    }
                    mInner.layout(mInner.getLeft(), mInner.getTop() - dy, mInner.getRight(), mInner.getBottom() - dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMoved) {
                    springBack();
                }
                break;
            default:
                break;
        }
    }

    private boolean isAtEdge() {
        int offset = mInner.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        // offset is the scrollable range; scrollY 0 is the top and scrollY at or past offset the
        // bottom, so content shorter than the view always counts as at an edge.
        return scrollY == 0 || scrollY >= offset;
    }

    private void springBack() {
        // The animation starts at the current displacement while layout restores the saved bounds,
        // so the child visibly slides back over 200 ms.
        TranslateAnimation anim = new TranslateAnimation(0, 0, mInner.getTop() - mNormal.top, 0);
        anim.setDuration(200);
        mInner.startAnimation(anim);
        mInner.layout(mNormal.left, mNormal.top, mNormal.right, mNormal.bottom);
        mMoved = false;
    }
}
