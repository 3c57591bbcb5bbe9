/*
 * Base click listener that forwards a click to onNoDoubleClick only when more than a second has
 * passed since the last forwarded click.
 */
package com.pellera.auction.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Des:防止重复点击, 间隔内的点击被忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /** -1 表示还没有点击过 */
    private long lastClickTime = -1;

    public NoDoubleClickListener() {
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Ignored clicks don't move lastClickTime: clicks at t, t+600 and t+1100 ms forward the
        // first and third, since 1100 exceeds 1000.
        if (lastClickTime < 0 || now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
