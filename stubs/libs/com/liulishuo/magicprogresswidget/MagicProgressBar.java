// Stand-in for the MagicProgressWidget library's MagicProgressBar: a rounded bar filled to a percent, optionally animated.
package com.liulishuo.magicprogresswidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mFillColor = 0xFFFF6A3C;
    private int mBackgroundColor = 0xFFE0E0E0;
    private float mPercent;
    private ValueAnimator mAnimator;

    /**
     * The attributes are ignored here, so the fill and background colors stay fixed, unlike the
     * library, which reads them from XML.
     */
    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercent(float percent) {
        if (mAnimator != null) mAnimator.cancel();
        applyPercent(percent);
    }

    /** Moves to the new percent over a short animation. */
    public void setSmoothPercent(float percent) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mPercent, Math.max(0, Math.min(1, percent)));
        mAnimator.setDuration(500);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyPercent((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void applyPercent(float percent) {
        mPercent = Math.max(0, Math.min(1, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = h / 2;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        mPaint.setColor(mBackgroundColor);
        mRect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (mPercent > 0) {
            mPaint.setColor(mFillColor);
            mRect.set(left, top, left + Math.max(h, w * mPercent), top + h);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
