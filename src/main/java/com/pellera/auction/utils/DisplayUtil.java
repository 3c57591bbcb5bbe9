package com.pellera.auction.utils;

import android.content.Context;

/**
 * Des:dp 转 px
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
