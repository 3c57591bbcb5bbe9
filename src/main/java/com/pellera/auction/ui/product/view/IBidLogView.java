package com.pellera.auction.ui.product.view;

import com.pellera.auction.bean.BidLogBean;

public interface IBidLogView {
    /**
     * Delivers one bid log page; mCurPage is the page it belongs to.
     */
    void onResult(BidLogBean mBidLogBean, int mCurPage);

    void onTokenExpire();
}
