/*
 * Colors an activity's status bar. Lollipop and later set the window's bar color directly. KitKat
 * makes the bar translucent and puts a tagged, status-bar-high colored View in the decor; repeat
 * calls find that view by tag and only recolor it. Older versions are left unchanged.
 */
package com.pellera.auction.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Des:状态栏着色
 */
public class StatusBarCompat {
    private static final String TAG_STATUS_VIEW = "status_bar_compat_view";

    public static void compat(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect with translucency cleared and
            // DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4: 透明状态栏 + 一个状态栏高度的色块
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decor = (ViewGroup) window.getDecorView();
            View statusView = decor.findViewWithTag(TAG_STATUS_VIEW);
            if (statusView == null) {
                statusView = new View(activity);
                statusView.setTag(TAG_STATUS_VIEW);
                decor.addView(statusView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                if (content != null && content.getChildCount() > 0) {
                    // With a translucent bar the layout would draw under it; fitsSystemWindows on
                    // the first content child pads it below the colored view.
                    content.getChildAt(0).setFitsSystemWindows(true);
                }
            }
            statusView.setBackgroundColor(statusColor);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform status_bar_height dimension; if it isn't found the added view gets
        // height 0.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
