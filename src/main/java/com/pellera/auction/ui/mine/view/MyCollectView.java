/*
 * Receives the collected-items result as a HomeUnderSaleBean or a failure message.
 */
package com.pellera.auction.ui.mine.view;

import com.pellera.auction.bean.HomeUnderSaleBean;

public interface MyCollectView {

    void collectSuccess(HomeUnderSaleBean bean);

    void collectFail(String msg);

}
