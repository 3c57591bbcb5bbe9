/*
 * Builds request parameters from a login screen or a password-reset screen, hands them to
 * LoginModle, and forwards the outcome to that screen. Each constructor sets only one of view and
 * forgetView and leaves the other null, so each instance serves one screen. login and
 * thirdPartyLogin use view; getRegistCode and forgetPwd use forgetView. Server errors reach the
 * screen as the service_error string from resources.
 */
package com.pellera.auction.ui.account.presenter;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.pellera.auction.R;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.ui.account.contract.LoginContract;
import com.pellera.auction.ui.account.model.LoginModle;
import com.pellera.auction.ui.account.view.ForgetView;
import com.pellera.auction.utils.MD5Util;
import com.pellera.auction.utils.ManifestUtil;
import com.pellera.auction.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter {
    private ForgetView forgetView;
    private LoginContract.View view;
    private LoginModle model;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
        model = new LoginModle();
    }

    public LoginPresenter(ForgetView forgetView) {
        this.forgetView = forgetView;
        model = new LoginModle();
    }

    /**
     * Unlike forgetPwd, this method does not check forgetView for null, so call it only on an
     * instance built with the ForgetView constructor; registCode is sent as the type parameter.
     */
    public void getRegistCode(String registCode) {
        Map<String, String> params = new HashMap<>();
        // ek is the current time in whole seconds; for example 1234567 ms gives 1234. The same
        // number is also part of the string hashed for ev, so both come from one reading of the
        // clock.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        params.put("email", forgetView.getUserEmail());
        params.put("ek", currentTimeMillis + "");
        // ev is the MD5 of fixed text around the email and the ek value, and getUserEmail() is
        // read again here.
        params.put("ev", MD5Util.getMD5String("EV_SALT_PREFIX" + forgetView.getUserEmail() + "EV_SALT_MIDDLE" + currentTimeMillis + "EV_SALT_SUFFIX"));
        params.put("type", registCode);
        model.getCode(params, new IRequestData<CodeBean>() {
            @Override
            public void requestDataSuccess(CodeBean data) {
                forgetView.inviteCodeSuccess(data);
            }

            @Override
            public void requestDataFail(String errorMessage) {
                forgetView.inviteCodeFail(errorMessage);
            }

            @Override
            public void requestServerDataError() {
                forgetView.inviteCodeFail(TenAuctionApp.getInstance().getString(R.string.service_error));
            }
        });
    }

    /**
     * Does nothing when the presenter was built for a ForgetView, because view is then null.
     */
    public void login(final Activity activity) {
        if (view != null) {
            Map<String, String> params = new HashMap<>();
                /*
                AuctionApp推送sdk
                 */
            String registrationId = JPushInterface.getRegistrationID(TenAuctionApp.getInstance());
            params.put("push_id", registrationId);
            params.put("email", view.getUserEmail());
            params.put("pwd", view.getUserPassWord());
            // os is fixed to "2", and idfa carries the value from ManifestUtil.getImeiId, as in
            // RegistPresenter.
            params.put("os", "2");
            params.put("app_version", ManifestUtil.getVersionName(activity) + "");
            params.put("idfa", ManifestUtil.getImeiId(activity));
            // The typed email and password are saved in SPUtils before the request is sent,
            // whether or not login succeeds; RegistPresenter.login reads them back under the same
            // keys.
            SPUtils.getInstance(activity).putValue("email", view.getUserEmail());
            SPUtils.getInstance(activity).putValue("password", view.getUserPassWord());

            model.login(params, new IRequestData<LoginBean>() {
                @Override
                public void requestDataSuccess(LoginBean data) {
                    view.loginSuccess(data);
                }

                @Override
                public void requestDataFail(String errorMessage) {
                    view.loginFail(errorMessage);
                }

                @Override
                public void requestServerDataError() {
                    view.loginFail(activity.getResources().getString(R.string.service_error));
                }
            });
        }
    }

    /**
     * LoginModle.forgetPwd may also clear the stored login state when the reply's login_flag is 0.
     */
    public void forgetPwd() {
        if (forgetView != null) {
            Map<String, String> params = new HashMap<>();
            params.put("email", forgetView.getUserEmail());
            params.put("pwd", forgetView.getPwd());
            params.put("vcode", forgetView.getInviteCode());

            model.forgetPwd(params, new IRequestData<CodeBean>() {
                @Override
                public void requestDataSuccess(CodeBean data) {
                    forgetView.forgetPwdSuccess(data);
                }

                @Override
                public void requestDataFail(String errorMessage) {
                    forgetView.forgetPwdFail(errorMessage);
                }

                @Override
                public void requestServerDataError() {
                    forgetView.forgetPwdFail(TenAuctionApp.getInstance().getString(R.string.service_error));
                }
            });
        }
    }

    /**
     * The caller builds the whole map, and view is used without a null check, so this needs the
     * LoginContract.View constructor. Success goes to thirdLoginSuccess, while failures share
     * loginFail with normal login.
     */
    public void thirdPartyLogin(Map<String, String> map) {
        model.getThirdPartyLogin(map, new IRequestData<LoginBean>() {
            @Override
            public void requestDataSuccess(LoginBean data) {
                view.thirdLoginSuccess(data);
            }

            @Override
            public void requestDataFail(String errorMessage) {
                view.loginFail(errorMessage);
            }

            @Override
            public void requestServerDataError() {
                view.loginFail(TenAuctionApp.getInstance().getString(R.string.service_error));
            }
        });
    }
}
