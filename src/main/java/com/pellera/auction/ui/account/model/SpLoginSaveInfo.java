/*
 * Persists a successful login by setting the isLogin flag and storing the whole LoginBean under
 * "login" through SPUtils. It then copies uid, avatar, nick name and token into separate keys
 * through SharePreferenceUtil.
 */
package com.pellera.auction.ui.account.model;

import android.app.Activity;

import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.SharePreferenceUtil;

public class SpLoginSaveInfo {


    /**
     * 保存网络请求成功返回的头像昵称等信息
     * 以便后续使用
     * @param activity 当前页面的上下文
     * @param loginBean jsonbean
     */
    public static void spLoginSaveInfo(Activity activity, LoginBean loginBean) {

        SPUtils.getInstance(activity).putValue("isLogin",true);

        SPUtils.getInstance(activity).setObjectPreferences("login", loginBean);

        // loginBean.getData() must not be null, or these lines throw.
        SharePreferenceUtil.putInt(activity,"uid",loginBean.getData().getUid());

        SharePreferenceUtil.putString(activity, "avatar", loginBean.getData().getAvatar());

        SharePreferenceUtil.putString(activity, "nick_name", loginBean.getData().getNickname());

        SharePreferenceUtil.putString(activity, "token", loginBean.getData().getToken());

    }
}
