/*
 * Static getters and setters over the private preference file named SP_NAME, the same file SPUtils
 * opens, so keys written here are visible there. Each call fetches the preferences through the
 * application context. Writes commit synchronously, and missing keys read as 0 or "".
 */
package com.pellera.auction.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Des:SharedPreferences 读写 (与 SPUtils 同一个文件)
 */
public class SharePreferenceUtil {
    static final String SP_NAME = "auction_config";

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return getSp(context).getInt(key, 0);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }
}
