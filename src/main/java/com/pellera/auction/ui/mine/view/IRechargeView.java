/*
 * Callbacks for a recharge screen: the entry data and the payment result, each with its own error
 * callback, plus an auth-validation failure.
 */
package com.pellera.auction.ui.mine.view;

import com.pellera.auction.bean.PayBean;
import com.pellera.auction.bean.ReChargeInBean;

public interface IRechargeView {
    void onRechargeEnter(ReChargeInBean reChargeInBean);

    void onRechargeResult(PayBean payBean);

    void onRechargeEnterError();

    void onRechargeResultError();

    void onAuthValidfail();
}
