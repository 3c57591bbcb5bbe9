/*
 * Callbacks for the order confirmation screen: order entry data, submission results, generic
 * errors and token expiry.
 */
package com.pellera.auction.ui.product.view;

import com.pellera.auction.bean.OrderEnterBean;
import com.pellera.auction.bean.OrderSubmitBean;

/**
 * Des:订单确认view
 */
public interface IOderConfirmView {
    void onError();
    void onOrderEnter(OrderEnterBean orderEnterBean);
    void onOrderSubmit(OrderSubmitBean orderSubmitBean);

    void onTokenExpire();
}
