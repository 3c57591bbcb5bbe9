package com.pellera.auction.ui.product.view;

import com.pellera.auction.bean.BidRuleBean;
import com.pellera.auction.bean.DealLogBean;
import com.pellera.auction.bean.DealOneBean;
import com.pellera.auction.bean.DynamicBean;
import com.pellera.auction.bean.FixedDataBean;
import com.pellera.auction.bean.ShareLogBean;

/**
 * Each result arrives through its own callback; failures go to onServerError, onBidCoinLack or
 * onTokenExpire.
 */
public interface IProductView {
    void onBidRuleResult(BidRuleBean mRuleBean);

    void onFixDataResult(FixedDataBean mFixedDataBean);

    void onDynamicResult(DynamicBean mDynamicBean);

    void onShareLogResult(ShareLogBean mShareLogBean, int curPos, boolean IsToTop);

    void onDealLogResult(DealLogBean mDealLogBean, int curPage);

    void onServerError(String msg);

    void onBidCoinLack();

    void onGoodsBidingResult();

    void onOperatorCollectionResult();

    void onDealOnePushResult(DealOneBean mDealOneBean);

    void onTokenExpire();
}
