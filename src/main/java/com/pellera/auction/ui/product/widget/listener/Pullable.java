/*
 * Lets a view report whether it can currently be pulled down or up.
 */
package com.pellera.auction.ui.product.widget.listener;

/**
 * 上拉下拉
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
