/*
 * Wraps Android debug and warning logging behind the compile-time DEBUG switch; it is true, so as
 * the code stands every message is logged.
 */
package com.pellera.auction.push;

import android.util.Log;

/**
 * Des:推送日志
 */
public class Logger {
    private static final boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }
}
