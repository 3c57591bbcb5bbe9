/*
 * Grid that measures its full content height, so it can sit inside a scrolling parent without
 * scrolling itself.
 */
package com.pellera.auction.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在滚动容器里的商品两列网格：按全部内容测量高度，自身不滚动
 */
public class SubGridView extends GridView {

    public SubGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits a MeasureSpec size. With AT_MOST the grid grows to all its
        // rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
