/*
 * Null returns false; otherwise the whole string must match, so a leading + or spaces fail.
 */
package com.pellera.auction.utils;

import java.util.regex.Pattern;

/**
 * Des:格式校验
 */
public class Validator {
    /** 大陆手机号: 1 开头的 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
