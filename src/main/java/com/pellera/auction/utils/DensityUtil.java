/*
 * Converts dp to pixels by delegating to ScreenUtil.dip2px, so rounding is identical.
 */
package com.pellera.auction.utils;

import android.content.Context;

/**
 * Des:dp 转 px
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return ScreenUtil.dip2px(context, dpValue);
    }
}
