/*
 * Sends the two order-confirmation requests as OkGo form POSTs and turns each JSON reply into a
 * bean. Both handle the reply the same way. A null parse result or a transport failure calls
 * onError. Code 1 calls onSuccess with the bean, code 104 calls onTokenExpire and any other code
 * calls onError. After that, a login_flag of 0 clears the stored login state. The enter call
 * builds its form from separate ids, while the submit call sends a map prepared by the caller.
 */
package com.pellera.auction.ui.product.model;

import com.pellera.auction.bean.OrderEnterBean;
import com.pellera.auction.bean.OrderSubmitBean;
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
 * Order confirmation: the amount to pay, then the order itself.
 */
public class OrderConfirmModel {

    /**
     * 获取订单价格. Any of order_id, goods_id and bid_id may be 0.
     */
    public void requestEnter(String token, int uid, int order_id, int goods_id, int bid_id, final IRequestCallBack<OrderEnterBean> callBack) {
        // Every value is sent as a string: the ints become their decimal text, so an id of 0 goes
        // out as "0".
        Map<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns a null token into the text "null" instead of
        // throwing.
        params.put("token", token + "");
        params.put("uid", uid + "");
        params.put("order_id", order_id + "");
        params.put("goods_id", goods_id + "");
        params.put("bid_id", bid_id + "");
        OkGo.<String>post(Urls.ORDER_PAY)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        OrderEnterBean orderEnterBean = GsonUtil.getInstanceByJson(s, OrderEnterBean.class);
                        // When parsing yields no bean, onError fires and the early return skips
                        // the login_flag check below.
                        if (orderEnterBean == null) {
                            callBack.onError();
                            return;
                        }
                        if (orderEnterBean.getCode() == 1) {
                            callBack.onSuccess(orderEnterBean);
                        } else if (orderEnterBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else {
                            callBack.onError();
                        }
                        // Runs after the callback whatever the code; for example code 104 with
                        // login_flag 0 first calls onTokenExpire and then clears the login state.
                        if (orderEnterBean.getLogin_flag() == 0) {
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

    //提交订单
    public void requestSubmit(Map<String, String> params, final IRequestCallBack<OrderSubmitBean> callBack) {
        // The caller's map is posted as it is, so its keys must already match what the server
        // reads.
        OkGo.<String>post(Urls.GOODS_BUY)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        OrderSubmitBean orderSubmitBean = GsonUtil.getInstanceByJson(s, OrderSubmitBean.class);
                        if (orderSubmitBean == null) {
                            callBack.onError();
                            return;
                        }
                        if (orderSubmitBean.getCode() == 1) {
                            callBack.onSuccess(orderSubmitBean);
                        } else if (orderSubmitBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else {
                            callBack.onError();
                        }
                        if (orderSubmitBean.getLogin_flag() == 0) {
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
