/*
 * Provides one string test: "  " counts as empty, " a " does not.
 */
package com.pellera.auction.push;

/**
 * Des:推送工具
 */
public class ExampleUtil {

    /** null, 空串或只含空白都算空 */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
