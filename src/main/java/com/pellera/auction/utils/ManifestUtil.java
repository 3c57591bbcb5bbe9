/*
 * Reads the app's version name and code through one shared getPackageInfo lookup, which logs and
 * returns null on error, and the device id from the telephony service. Every getter returns "" or
 * 0 instead of null or an exception.
 */
package com.pellera.auction.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

/**
 * Des:版本号与设备号
 */
public class ManifestUtil {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * IMEI, 无权限或取不到时返回 ""
     */
    public static String getImeiId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service and a null id both become ""; thrown errors, such as a denied
            // permission, are caught below.
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
