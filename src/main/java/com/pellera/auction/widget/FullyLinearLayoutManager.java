/*
 * LinearLayoutManager with only a context constructor; it adds nothing, so the default vertical
 * layout and measuring apply.
 */
package com.pellera.auction.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在滚动容器里的列表用：wrap_content时按全部条目测量（support 28自带自动测量）
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
