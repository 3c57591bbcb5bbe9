/*
 * Logs the user out locally by wiping stored login data, but only when the "isLogin" flag is set.
 */
package com.pellera.auction.utils;

import com.pellera.auction.app.TenAuctionApp;

/**
 * Des:清除用户登录数据
 */
public class ClearLoginStateUtils {

    //清除登录状态
    public static void clearLoginState() {

        // The flag is read through SPUtils and cast to boolean; when it is false, nothing is
        // cleared. The reset below writes the same keys, with the same values, as
        // TokenHelper.tokenEpire.
        boolean isLogin = (boolean) SPUtils.getInstance(TenAuctionApp.getInstance()).getValue("isLogin", Boolean.class);
        if (isLogin) {

            //清除登录信息
            SPUtils.getInstance(TenAuctionApp.getInstance()).setObjectPreferences("login", null);//清除bean信息
            SharePreferenceUtil.putInt(TenAuctionApp.getInstance(), "uid", 0);//清除uid

            SPUtils.getInstance(TenAuctionApp.getInstance()).putValue("isLogin", false);
            SharePreferenceUtil.putString(TenAuctionApp.getInstance(), "avatar", "");
            SharePreferenceUtil.putString(TenAuctionApp.getInstance(), "nick_name", "");
            SharePreferenceUtil.putString(TenAuctionApp.getInstance(), "token", "");
            SPUtils.getInstance(TenAuctionApp.getInstance()).putValue("password", "");
            SPUtils.getInstance(TenAuctionApp.getInstance()).putValue("email", "");
        }
    }
}
