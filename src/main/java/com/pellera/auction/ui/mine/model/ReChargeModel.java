/*
 * Posts two recharge requests through OkGo and turns each JSON reply into calls on the caller's
 * callback: requestRechargeEnter sends token and uid and yields a ReChargeInBean, and
 * requestRechargeResult sends caller-built params and yields a PayBean. Both parse the reply with
 * GsonUtil, report a null parse or a transport failure through onError, and route code 1 to
 * onSuccess and 104 to onTokenExpire. After that, any parsed reply whose login_flag is 0 also
 * clears the stored login state. OkGo runs the request asynchronously, so no result is available
 * when either method returns.
 */
package com.pellera.auction.ui.mine.model;

import com.pellera.auction.bean.PayBean;
import com.pellera.auction.bean.ReChargeInBean;
import com.pellera.auction.ui.product.widget.listener.IRechargeCallBack;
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
 * Recharge requests: the amounts on offer, and submitting a recharge.
 */
public class ReChargeModel {

    //充值结果
    public void requestRechargeResult(Map<String, String> params, final IRechargeCallBack<PayBean> callBack) {
        // Nothing is added to params here, so the caller's map must already hold every field the
        // request needs, including any token and uid.
        OkGo.<String>post(Urls.PAY_RECHARGE)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PayBean payBean = GsonUtil.getInstanceByJson(s, PayBean.class);
                        // A null parse ends here, before the login_flag check, so such a reply
                        // never clears login state.
                        if (payBean == null) {
                            callBack.onError();
                            return;
                        }
                        if (payBean.getCode() == 1) {
                            callBack.onSuccess(payBean);
                        } else if (payBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else if (payBean.getCode() == 106) {
                            // Code 106: the server refused to authorise the payment.
                            callBack.onAuthValidfail();
                        } else {
                            callBack.onError();
                        }
                        // This runs after the callback whatever the code was, so even a successful
                        // reply with login_flag 0 clears the stored login state.
                        if (payBean.getLogin_flag() == 0) {
                            ClearLoginStateUtils.clearLoginState();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport or HTTP failures end here; no bean exists, so login state is
                        // left alone.
                        super.onError(call, response, e);
                        callBack.onError();
                    }
                });
    }

    //进入充值页面
    public void requestRechargeEnter(String token, int uid, final IRequestCallBack<ReChargeInBean> callBack) {
        Map<String, String> params = new HashMap<>();
        // Concatenation with an empty string turns a null token into the text "null" instead of
        // dropping the parameter.
        params.put("token", token + "");
        params.put("uid", uid + "");
        OkGo.<String>post(Urls.PAY_RECHARGE_ENTER)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ReChargeInBean reChargeInBean = GsonUtil.getInstanceByJson(s, ReChargeInBean.class);
                        if (reChargeInBean == null) {
                            callBack.onError();
                            return;
                        }
                        if (reChargeInBean.getCode() == 1) {
                            callBack.onSuccess(reChargeInBean);
                        } else if (reChargeInBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else {
                            callBack.onError();
                        }
                        if (reChargeInBean.getLogin_flag() == 0) {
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
}
