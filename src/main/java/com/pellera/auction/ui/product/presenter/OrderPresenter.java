/*
 * Drives order confirmation in two steps that share one OrderConfirmModel: requestEnter loads the
 * order for the given order, goods and bid ids, and requestSubmit sends the confirmed form as a
 * parameter map. Each step reports success through its own view method, while errors and expired
 * tokens go to the same onError and onTokenExpire view methods for both steps.
 */
package com.pellera.auction.ui.product.presenter;

import com.pellera.auction.bean.OrderEnterBean;
import com.pellera.auction.bean.OrderSubmitBean;
import com.pellera.auction.ui.product.model.OrderConfirmModel;
import com.pellera.auction.ui.product.view.IOderConfirmView;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;

import java.util.Map;

public class OrderPresenter {
    private OrderConfirmModel mOrderConfirmModel;
    private IOderConfirmView mIOderConfirmView;

    public OrderPresenter(IOderConfirmView iOderConfirmView) {
        mIOderConfirmView = iOderConfirmView;
        mOrderConfirmModel = new OrderConfirmModel();
    }

    public void requestEnter(String token, int uid, int order_id, int goods_id, int bid_id) {
        mOrderConfirmModel.requestEnter(token, uid, order_id, goods_id, bid_id, new IRequestCallBack<OrderEnterBean>() {
            @Override
            public void onSuccess(OrderEnterBean orderEnterBean) {
                mIOderConfirmView.onOrderEnter(orderEnterBean);
            }

            @Override
            public void onError() {
                mIOderConfirmView.onError();
            }

            @Override
            public void onTokenExpire() {
                mIOderConfirmView.onTokenExpire();
            }
        });
    }

    /**
     * Unlike requestEnter, no token or ids are passed separately; everything this request carries
     * comes from params, which is handed straight to the model, and the resulting bean reaches
     * onOrderSubmit unchanged.
     */
    public void requestSubmit(Map<String, String> params) {
        mOrderConfirmModel.requestSubmit(params, new IRequestCallBack<OrderSubmitBean>() {
            @Override
            public void onSuccess(OrderSubmitBean orderSubmitBean) {
                mIOderConfirmView.onOrderSubmit(orderSubmitBean);
            }

            @Override
            public void onError() {
                mIOderConfirmView.onError();
            }

            @Override
            public void onTokenExpire() {
                mIOderConfirmView.onTokenExpire();
            }
        });
    }
}
