/*
 * Callbacks through which a deal-log screen receives a result page with its cursor, a generic
 * failure or token expiry.
 */
package com.pellera.auction.ui.lastestdeal.view;

import com.pellera.auction.bean.DealLogBean;

public interface ILastDealView {

    void onLastestDealResult(DealLogBean dealLogBean, int id_next);

    void onError();

    void onTokenExpire();
}
