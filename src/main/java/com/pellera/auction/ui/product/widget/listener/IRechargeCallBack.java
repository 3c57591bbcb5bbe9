/*
 * Generic result callback for recharge requests, with an extra authentication-validation failure
 * case.
 */
package com.pellera.auction.ui.product.widget.listener;

/**
 * 充值回调
 */
public interface IRechargeCallBack<T> {
    void onSuccess(T Data);

    void onError();

    void onTokenExpire();

    void onAuthValidfail();
}
