/*
 * Shows a short toast through the application instance, cancelling the previous one first so only
 * the newest message stays on screen.
 */
package com.pellera.auction.utils;

import android.widget.Toast;

import com.pellera.auction.app.TenAuctionApp;

/**
 * Des:Toast 工具, 新的提示替换上一条, 避免堆叠
 */
public class ToastUtil {
    private static Toast mToast;

    public static void shortShow(String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(TenAuctionApp.getInstance(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
