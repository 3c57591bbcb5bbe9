/*
 * Backs the user's own page. The token and uid are cached in fields when the presenter is built
 * and refreshed by updateLoginInfo, and loginOut and userHome both send those cached values. Call
 * updateLoginInfo after the stored login changes, or requests carry the old values. If no login
 * was ever stored, mToken stays null and mUid 0, and both requests still go out.
 */
package com.pellera.auction.ui.mine.presenter;

import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.BasePresenter;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.bean.UserHomeBean;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.ui.mine.model.MineMode;
import com.pellera.auction.ui.mine.view.MineView;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;
import com.pellera.auction.utils.ManifestUtil;
import com.pellera.auction.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class MinePresenter implements BasePresenter {
    private MineView view;
    private MineMode model;
    /**
     * Set only by the constructor and updateLoginInfo, from the "login" preference.
     */
    private String mToken;
    private int mUid;

    public MinePresenter(MineView view) {
        this.view = view;
        model = new MineMode();

        LoginBean loginBean = (LoginBean) SPUtils.getInstance(TenAuctionApp.getInstance()).getObjectPreferences("login");
        if(loginBean != null){
            mToken=loginBean.getData().getToken();
            mUid=loginBean.getData().getUid();
        }
    }

    /**
     * When no login is stored, the previously cached values are kept rather than cleared.
     */
    public void updateLoginInfo() {
        LoginBean loginBean = (LoginBean) SPUtils.getInstance(TenAuctionApp.getInstance()).getObjectPreferences("login");
        if(loginBean != null){
            mToken=loginBean.getData().getToken();
            mUid=loginBean.getData().getUid();
        }
    }

    public void loginOut() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mToken);//用户token
        // With no stored login this sends uid "0".
        params.put("uid", mUid + "");//用户Id

        model.loginout(params, new IRequestData<CodeBean>() {
            @Override
            public void requestDataSuccess(CodeBean data) {
                view.loginOutSuccess(data);
            }

            @Override
            public void requestDataFail(String message) {
                // The failure message is dropped; the view only learns that logout failed.
                view.loginOutFail();
            }

            @Override
            public void requestServerDataError() {

            }
        });

    }
    //获取用户主页信息
    public void userHome() {

        Map<String, String> params = new HashMap<>();

        params.put("token", mToken);//用户token
        params.put("uid", mUid + "");//用户Id
        // Sends the manifest version name here, while UpdatePresenter sends the numeric version
        // code.
        params.put("app_version", ManifestUtil.getVersionName(TenAuctionApp.getInstance()));
        // os is the fixed string "2", the same value UpdatePresenter sends.
        params.put("os","2");

        model.userHome(params, new IRequestCallBack<UserHomeBean>() {
            @Override
            public void onSuccess(UserHomeBean userHomeBean) {
                view.onUserHomeResult(userHomeBean);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onTokenExpire() {

            }
        });
    }

    @Override
    public void detachView() {
        view=null;
    }
}
