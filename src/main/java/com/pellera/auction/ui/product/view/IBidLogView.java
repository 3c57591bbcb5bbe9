package com.pellera.auction.ui.product.view;

import com.pellera.auction.bean.BidLogBean;

public interface IBidLogView {
    /**
     * Delivers one bid log page; next_id is the cursor it was requested with.
     */
    void onResult(BidLogBean bidLogBean, int next_id);

    void onTokenExpire();
}
