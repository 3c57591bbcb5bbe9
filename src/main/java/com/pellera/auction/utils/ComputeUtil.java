/*
 * Measures every adapter row unconstrained and sums their heights plus dividers. The total is
 * written into the list's layout params and returned; with no adapter the result is 0.
 */
package com.pellera.auction.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 利用当前获取的adapter来动态计算listview显示完全所需要的长度，需要满足listView不能获取高度
 */
public class ComputeUtil {
    public static int computeHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int index = 0; index < adapter.getCount(); index++) {
            View listItem = adapter.getView(index, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int dividerHeight = listView.getDividerHeight();

        // Dividers sit only between rows: 3 rows of 50 px with a 2 px divider give 150 + 2*2 =
        // 154, and zero rows give 0.
        params.height = totalHeight + (Math.max(adapter.getCount() - 1, 0) * (dividerHeight));
        return params.height;
    }
}
