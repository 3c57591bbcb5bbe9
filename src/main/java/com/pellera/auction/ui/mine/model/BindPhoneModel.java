/*
 * Wraps the three POST calls used to change the account's bound phone: checking the current number
 * (USE_CHECK_MOBILE), sending a verification code (SEND_VCODE) and binding the new number
 * (USER_BINDDING_MOBILE). Each method posts the caller's form params, parses the reply with
 * GsonUtil into a CodeBean and reports the outcome to the IRequestData callback. Code 1 is
 * success, code 104 also runs TokenHelper.tokenEpire, and any other code is a failure that carries
 * the server message. A login_flag of 0 clears login state after that callback. The methods share
 * no state, and the code sets no order among the calls; that is left to the caller.
 */
package com.pellera.auction.ui.mine.model;

import com.pellera.auction.base.IRequestData;
import com.pellera.auction.net.Urls;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.utils.ClearLoginStateUtils;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.TokenHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description: 修改绑定手机(post)
 */
public class BindPhoneModel {
    /**
     * Posts the change-of-phone check. A transport error or a body that GsonUtil cannot parse
     * (null) ends in requestServerDataError.
     */
    public void modifyBindPhone(Map<String, String> params, final IRequestData<CodeBean> requestData) {
        // The params map is sent as form fields unchanged, so the caller must supply every key the
        // endpoint needs.
        OkGo.<String>post(Urls.USE_CHECK_MOBILE)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CodeBean codeBean = GsonUtil.getInstanceByJson(s, CodeBean.class);
                        if(codeBean!=null)
                        {
                            // Only code 1 counts as success, and only then does the caller get the
                            // parsed bean; every other code ends in requestDataFail.
                            if(codeBean.getCode() == 1)
                            {
                                requestData.requestDataSuccess(codeBean);
                            }
                            else if(codeBean.getCode() == 104)
                            {
                                // Expiry handling runs before the caller hears of the failure, so
                                // the callback sees whatever state tokenEpire leaves behind.
                                TokenHelper.tokenEpire();
                                requestData.requestDataFail(codeBean.getMessage());
                            }
                            else
                            {
                                requestData.requestDataFail(codeBean.getMessage());
                            }
                            // Runs after the code branch and only clears the login; the caller
                            // has had its one callback.
                            if(codeBean.getLogin_flag()==0)
                            {
                                ClearLoginStateUtils.clearLoginState();
                            }
                        } else {
                            requestData.requestServerDataError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super.onError runs first so that StringCallback's own error handling
                        // still happens before the caller is told.
                        super.onError(call, response, e);
                        // Any transport or HTTP failure is reported the same way as an unparsable
                        // body, so the caller cannot tell the two apart.
                        requestData.requestServerDataError();
                    }
                });
    }

    /**
     * Requests a verification code. Response handling is the same as in modifyBindPhone.
     */
    public void getCode(Map<String, String> params, final IRequestData<CodeBean> requestData) {
        // Same call shape as modifyBindPhone, but posted to the verification-code endpoint.
        OkGo.<String>post(Urls.SEND_VCODE)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CodeBean codeBean = GsonUtil.getInstanceByJson(s, CodeBean.class);
                        if(codeBean!=null)
                        {
                            if(codeBean.getCode() == 1)
                            {
                                requestData.requestDataSuccess(codeBean);
                            }
                            else if(codeBean.getCode() == 104)
                            {
                                // As in modifyBindPhone, a 104 reply expires the token first and
                                // then passes the server message to the caller.
                                TokenHelper.tokenEpire();
                                requestData.requestDataFail(codeBean.getMessage());
                            }
                            else
                            {
                                requestData.requestDataFail(codeBean.getMessage());
                            }
                            if(codeBean.getLogin_flag()==0)
                            {
                                ClearLoginStateUtils.clearLoginState();
                            }
                        } else {
                            requestData.requestServerDataError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        requestData.requestServerDataError();
                    }
                });
    }

    /**
     * Binds the new phone number. Handling matches the other two methods: code 1 succeeds, code
     * 104 expires the token and then fails, any other code fails, and an unparsable body or a
     * request error calls requestServerDataError.
     */
    public void bindPhone(Map<String, String> params, final IRequestData<CodeBean> requestData) {
        OkGo.<String>post(Urls.USER_BINDDING_MOBILE)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CodeBean codeBean = GsonUtil.getInstanceByJson(s, CodeBean.class);
                        if(codeBean!=null)
                        {
                            if(codeBean.getCode() == 1)
                            {
                                requestData.requestDataSuccess(codeBean);
                            }
                            else if(codeBean.getCode() == 104)
                            {
                                TokenHelper.tokenEpire();
                                requestData.requestDataFail(codeBean.getMessage());
                            }
                            else
                            {
                                requestData.requestDataFail(codeBean.getMessage());
                            }
                            if(codeBean.getLogin_flag()==0)
                            {
                                ClearLoginStateUtils.clearLoginState();
                            }
                        } else {
                            requestData.requestServerDataError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        requestData.requestServerDataError();
                    }
                });
    }
}
