/*
 * Draws a solid strip of one colour after every item of a RecyclerView. getItemOffsets reserves
 * the strip's space below each item when orientation is 0, or to its right for any other value,
 * and onDraw paints that reserved gap on each laid-out child, so the two methods must agree on
 * side and thickness.
 */
package com.pellera.auction.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 指定高度和颜色的分割线。orientation为0时在每行下方留出dividerHeight并填色，否则在每列右侧
 */
public class DividerItemRcvDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mDividerHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemRcvDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        // Thickness is clamped to at least one pixel, so 0 or a negative value still gives a 1px
        // line.
        mDividerHeight = Math.max(1, dividerHeight);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == 0) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == 0) {
                // The strip starts past the child's bottom margin, where the reserved offset
                // begins, and spans the list's width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + mDividerHeight, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
