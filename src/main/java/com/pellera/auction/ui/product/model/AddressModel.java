/*
 * Posts two address requests through OkGo: requestAddress builds token and uid params and yields
 * an AddressBean, and submitAddress sends caller-built params and yields only the server message.
 * Each reply is parsed with GsonUtil. A null parse or a transport failure goes to onError, code 1
 * goes to onSuccess, 104 to onTokenExpire and any other code to onError. A parsed reply with
 * login_flag 0 then also clears the stored login state.
 */
package com.pellera.auction.ui.product.model;

import com.pellera.auction.bean.AddressBean;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.net.Urls;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;
import com.pellera.auction.utils.ClearLoginStateUtils;
import com.pellera.auction.utils.GsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Shipping address requests: load the saved address and save a new one.
 */
public class AddressModel {

    //获取地址
    public void requestAddress(String token, int uid, final IRequestCallBack<AddressBean> callBack) {
        Map<String, String> params = new HashMap<>();
        // A null token is sent as the text "null", since concatenation with "" never yields null.
        params.put("token", token + "");
        params.put("uid", uid + "");
        OkGo.<String>post(Urls.ADDRESS_ENTER)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        AddressBean addressBean = GsonUtil.getInstanceByJson(s, AddressBean.class);
                        // Returning here skips the login_flag check, so a reply that does not
                        // parse never clears login state.
                        if (addressBean == null) {
                            callBack.onError();
                            return;
                        }
                        if (addressBean.getCode() == 1) {
                            callBack.onSuccess(addressBean);
                        } else if (addressBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else {
                            callBack.onError();
                        }
                        // Checked after the callback whatever the code, so even a successful reply
                        // can clear login state.
                        if (addressBean.getLogin_flag() == 0) {
                            ClearLoginStateUtils.clearLoginState();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        callBack.onError();
                    }
                });
    }

    //保存地址
    public void submitAddress(Map<String, String> params, final IRequestCallBack<String> callBack) {
        // Nothing is added to params here, so the caller must include token and uid itself.
        OkGo.<String>post(Urls.ADDRESS_SAVE)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CodeBean codeBean = GsonUtil.getInstanceByJson(s, CodeBean.class);
                        if (codeBean == null) {
                            callBack.onError();
                            return;
                        }
                        if (codeBean.getCode() == 1) {
                            // Only the message text reaches the caller; the rest of CodeBean is
                            // dropped.
                            callBack.onSuccess(codeBean.getMessage());
                        } else if (codeBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else {
                            callBack.onError();
                        }
                        if (codeBean.getLogin_flag() == 0) {
                            ClearLoginStateUtils.clearLoginState();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request leaves login state untouched, because no reply was
                        // parsed.
                        super.onError(call, response, e);
                        callBack.onError();
                    }
                });
    }
}
