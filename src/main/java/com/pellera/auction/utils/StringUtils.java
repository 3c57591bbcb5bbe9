/*
 * Null-safe emptiness check; strings of only whitespace count as non-empty.
 */
package com.pellera.auction.utils;

public  class StringUtils {


    /**
     * 判断字符串是否为null或者空字符串
     * @param str
     * @return
     */
    public static Boolean isEmpty(String str){
        if (str == null||str.equals("")) return true;
        return false;
    }


}
