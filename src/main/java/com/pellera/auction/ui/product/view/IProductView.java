/*
 * Callbacks the product screen implements to receive each piece of auction data it shows (bid
 * rules, fixed and dynamic data, share and deal logs, pushed deal updates) and the outcomes of
 * bidding and follow actions, plus server errors, bid-coin shortage and token expiry.
 */
package com.pellera.auction.ui.product.view;

import com.pellera.auction.bean.BidRuleBean;
import com.pellera.auction.bean.DealLogBean;
import com.pellera.auction.bean.DealOneBean;
import com.pellera.auction.bean.DynamicBean;
import com.pellera.auction.bean.FixedDataBean;
import com.pellera.auction.bean.ShareLogBean;

public interface IProductView {
    void onBidRuleResult(BidRuleBean bidRuleBean);

    void onFixDataResult(FixedDataBean fixedDataBean);

    void onDynamicResult(DynamicBean dynamicBean);

    void onShareLogResult(ShareLogBean shareLogBean, int id_next, boolean isNeedScrollToBottom);

    void onDealLogResult(DealLogBean dealLogBean, int id_next);

    void onServerError(String msg);

    void onBidCoinLack();

    void onGoodsBidingResult();

    void onOperatorCollectionResult();

    void onDealOnePushResult(DealOneBean dealOneBean);

    void onTokenExpire();
}
