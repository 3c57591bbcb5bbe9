/*
 * Generic result callback: typed success, plain error, or expired login token.
 */
package com.pellera.auction.ui.product.widget.listener;

/**
 * 通用回调
 */
public interface IRequestCallBack<T> {
    void onSuccess(T Data);

    void onError();

    void onTokenExpire();
}
