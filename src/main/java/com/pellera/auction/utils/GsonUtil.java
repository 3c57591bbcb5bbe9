/*
 * Parses JSON into a given class with one shared Gson instance; any exception is logged and turned
 * into null.
 */
package com.pellera.auction.utils;

import com.google.gson.Gson;

/**
 * Des:Gson 解析, 解析失败返回 null
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T getInstanceByJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
