/*
 * Wipes the stored login state: the saved login bean is cleared, uid is set to 0, the login flag
 * to false, and avatar, nickname, token, password and email are emptied.
 */
package com.pellera.auction.utils;

import com.pellera.auction.app.TenAuctionApp;

/**
 * Des:tokenExpire后执行的操作
 */
public class TokenHelper {

    /**
     * Runs without checking the "isLogin" flag, so it also clears an already logged-out state. It
     * writes the same keys as ClearLoginStateUtils.
     */
    public static void tokenEpire(){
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
