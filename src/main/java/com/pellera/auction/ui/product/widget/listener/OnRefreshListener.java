/*
 * Single callback invoked when a refresh is requested.
 */
package com.pellera.auction.ui.product.widget.listener;

/**
 * 刷新
 */
public interface OnRefreshListener {
    void onRefresh();
}
