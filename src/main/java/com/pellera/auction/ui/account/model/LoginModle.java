/*
 * Sends account requests to the server with OkGo as form POSTs, one Urls endpoint per method, and
 * turns each JSON reply into a bean with GsonUtil. Each method reports back through the
 * IRequestData it is given. It calls requestDataSuccess when the bean's code is 1, requestDataFail
 * with the server's message for any other code, and requestServerDataError when GsonUtil returns
 * null or OkGo calls onError. The requests run asynchronously, so the methods return at once and
 * results arrive later in the callbacks. The class keeps no state; LoginPresenter builds the
 * parameter maps.
 */
package com.pellera.auction.ui.account.model;

import android.util.Log;

import com.pellera.auction.base.IRequestData;
import com.pellera.auction.net.Urls;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.utils.ClearLoginStateUtils;
import com.pellera.auction.utils.GsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LoginModle {

    /**
     * Posts the login form built by LoginPresenter.login and, on code 1, passes the whole
     * LoginBean to the caller unchanged.
     */
    public void login(Map<String, String> params, final IRequestData<LoginBean> iRequestData) {
        OkGo.post(Urls.INDEX_LOGIN)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null result from GsonUtil goes to requestServerDataError rather than
                        // requestDataFail, because there is no message to show.
                        LoginBean loginBean = GsonUtil.getInstanceByJson(s, LoginBean.class);
                        if (loginBean != null) {
                            // Only code 1 counts as success; every other code reaches the caller
                            // as a failure carrying the bean's message.
                            if (loginBean.getCode() == 1) {
                                iRequestData.requestDataSuccess(loginBean);
                            } else {
                                iRequestData.requestDataFail(loginBean.getMessage());
                            }
                        } else {
                            iRequestData.requestServerDataError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The log call is wrapped so that an exception while building the log line
                        // cannot stop requestServerDataError from being called below.
                        try {
                            Log.i("LoginModle", "onError: message" + e.getMessage());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        iRequestData.requestServerDataError();
                    }
                });

    }
    /**
     * Submits the email, new password and verification code collected by LoginPresenter.forgetPwd.
     */
    public void forgetPwd(Map<String, String> params, final IRequestData<CodeBean> iRequestData) {
        OkGo.post(Urls.INDEX_RESET_PWD)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CodeBean bean = GsonUtil.getInstanceByJson(s, CodeBean.class);
                        if (bean != null) {
                            if (bean.getCode() == 1) {
                                iRequestData.requestDataSuccess(bean);
                            } else {
                                iRequestData.requestDataFail(bean.getMessage());
                            }
                            // This check runs after the success or failure callback and whatever
                            // the code is, so a reply with login_flag 0 clears the stored login
                            // state even when the reset succeeded.
                            if (bean.getLogin_flag() == 0){
                                ClearLoginStateUtils.clearLoginState();
                            }
                        } else {
                            iRequestData.requestServerDataError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        iRequestData.requestServerDataError();
                    }
                });

    }
    /**
     * Requests a verification code using the email, ek, ev and type parameters built in
     * LoginPresenter.getRegistCode; parsing and the login_flag check work as in forgetPwd.
     */
    public void getCode(Map<String, String> params, final IRequestData<CodeBean> iRequestData) {
        OkGo.post(Urls.SEND_VCODE)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CodeBean bean = GsonUtil.getInstanceByJson(s, CodeBean.class);
                        if (bean != null) {
                            if (bean.getCode() == 1) {
                                iRequestData.requestDataSuccess(bean);
                            } else {
                                iRequestData.requestDataFail(bean.getMessage());
                            }
                            if (bean.getLogin_flag() == 0){
                                ClearLoginStateUtils.clearLoginState();
                            }
                        } else {
                            iRequestData.requestServerDataError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        iRequestData.requestServerDataError();
                    }
                });

    }
    /**
     * Third-party login has its own endpoint but is parsed and routed like login, with no
     * login_flag check.
     */
    public void getThirdPartyLogin(Map<String, String> params, final IRequestData<LoginBean> iRequestData) {
        OkGo.post(Urls.INDEX_THIRD_PARTY_LOGIN)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LoginBean bean = GsonUtil.getInstanceByJson(s, LoginBean.class);
                        if (bean != null) {
                            if (bean.getCode() == 1) {
                                iRequestData.requestDataSuccess(bean);
                            } else {
                                iRequestData.requestDataFail(bean.getMessage());
                            }
                        } else {
                            iRequestData.requestServerDataError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        iRequestData.requestServerDataError();
                    }
                });

    }
}
