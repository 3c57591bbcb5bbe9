/*
 * Generic result callback for requests, with an extra bid-coin shortage case.
 */
package com.pellera.auction.ui.product.widget.listener;

/**
 * 通用回调
 */
public interface IProductCallBack<T> {
    void onSuccess(T Data);

    void onError();

    void onTokenExpire();
    void onBidCoinLack();
}
