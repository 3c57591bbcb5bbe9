/*
 * GridView that reports its full content height, so an outer scroller shows every cell.
 */
package com.pellera.auction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在滚动容器里的图片九宫格：按全部内容测量高度，自身不滚动
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 所在行用measure(0, 0)测高时宽度未定，按屏宽排列
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels,
                    MeasureSpec.EXACTLY);
        }
        // Integer.MAX_VALUE >> 2 fits in MeasureSpec's size bits, so AT_MOST with it lets the grid
        // grow to the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
