/*
 * Sends registration, verification-code and login requests with OkGo and parses each reply with
 * GsonUtil into a bean. The two request methods report through IRequestData. Code 1 is success;
 * code 104 first calls TokenHelper.tokenEpire() and then reports failure; any other code reports
 * failure with the server message. login takes no callback and acts on the reply itself: it saves
 * the login data, announces it on EventBus and closes the given Activity.
 */
package com.pellera.auction.ui.account.model;

import android.app.Activity;
import android.util.Log;

import com.pellera.auction.base.EventObj;
import com.pellera.auction.net.Urls;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.TokenHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class RegistModel {
    public void requstRegist(Map<String, String> params, final IRequestData<CodeBean> iRequestData) {
        OkGo.post(Urls.INDEX_REGISTER)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // When GsonUtil returns null the caller gets requestServerDataError, which
                        // RegistPresenter shows as a toast.
                        CodeBean bean = GsonUtil.getInstanceByJson(s, CodeBean.class);
                        if (bean != null) {
                            if (bean.getCode() == 1) {
                                iRequestData.requestDataSuccess(bean);
                            } else if (bean.getCode() ==104) {
                                // tokenEpire() runs before the failure callback, so its work is
                                // already done when the presenter shows the message.
                                TokenHelper.tokenEpire();
                                iRequestData.requestDataFail(bean.getMessage());
                            } else {
                                iRequestData.requestDataFail(bean.getMessage());
                            }
                        } else {
                            iRequestData.requestServerDataError();
                        }
                    }
                });

    }
    /**
     * Uses the same endpoint as LoginModle.getCode, but has the 104 branch instead of the
     * login_flag check.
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
                            } else if (bean.getCode() ==104) {
                                TokenHelper.tokenEpire();
                                iRequestData.requestDataFail(bean.getMessage());
                            } else {
                                iRequestData.requestDataFail(bean.getMessage());
                            }
                        } else {
                            iRequestData.requestServerDataError();
                        }
                    }
                });

    }
    /**
     * RegistPresenter.login calls this to sign in right after registering; the callback captures
     * the Activity and finishes it on success.
     */
    public void login(Activity activity,Map<String, String> params) {
        OkGo.post(Urls.INDEX_LOGIN)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("cc=", "login response received");

                        LoginBean loginBean = GsonUtil.getInstanceByJson(s, LoginBean.class);
                        if (loginBean != null) {
                            // The login data is saved through SpLoginSaveInfo before LOGIN_SUCCESS
                            // is posted on the default EventBus, so the stored values are already
                            // in place when the event is sent; the Activity is finished last.
                            if (loginBean.getCode() == 1) {
                                SpLoginSaveInfo.spLoginSaveInfo(activity,loginBean);
                                EventBus.getDefault().post(new EventObj("LOGIN_SUCCESS"));
                                activity.finish();
                            } else if (loginBean.getCode() == 104){
                                // For code 104 only tokenEpire() runs; for other codes or a null
                                // bean nothing happens and the Activity stays open.
                                TokenHelper.tokenEpire();
                            }
                        }
                    }
                });

    }
}
