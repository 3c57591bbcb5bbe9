/*
 * Presenter contract whose only method is detachView.
 */
package com.pellera.auction.base;

public interface BasePresenter {
    void detachView();
}
