/*
 * Singleton wrapper over the private preference file named by SharePreferenceUtil.SP_NAME, so its
 * keys are shared with that class. Primitive writes commit synchronously. Objects are
 * Java-serialized and saved as the Base64 of those bytes, and are read back by reversing both
 * steps.
 */
package com.pellera.auction.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Des:SharedPreferences 单例, 对象以 Java 序列化 + Base64 保存
 */
public class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(Context appContext) {
        sp = appContext.getSharedPreferences(SharePreferenceUtil.SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create one instance; it holds only the application
     * context, never the caller's Activity.
     */
    public static synchronized SPUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SPUtils(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isLogin() {
        return sp.getBoolean("isLogin", false);
    }

    public void putValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public void putValue(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void putValue(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    /**
     * 按 clazz 取值, 不存在时 String 返回 "", Boolean 返回 false, Integer 返回 0
     */
    public Object getValue(String key, Class<?> clazz) {
        // Any other clazz, e.g. Long, is read as a String; the class must match how the key was
        // stored, since SharedPreferences throws ClassCastException on a type mismatch.
        if (clazz == Boolean.class) {
            return sp.getBoolean(key, false);
        } else if (clazz == Integer.class) {
            return sp.getInt(key, 0);
        } else {
            return sp.getString(key, "");
        }
    }

    /**
     * 保存对象, obj 为 null 时清除
     */
    public void setObjectPreferences(String key, Object obj) {
        if (obj == null) {
            sp.edit().remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // writeObject requires obj and everything it references to be Serializable; otherwise
            // the exception is logged and the previously stored value stays.
            oos.writeObject(obj);
            oos.close();
            sp.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取对象, 不存在或读取失败返回 null
     */
    public Object getObjectPreferences(String key) {
        String str = sp.getString(key, null);
        if (str == null) {
            return null;
        }
        try {
            // The Base64 decode and readObject undo setObjectPreferences' encoding; the caller
            // casts the result back to the type it stored.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
