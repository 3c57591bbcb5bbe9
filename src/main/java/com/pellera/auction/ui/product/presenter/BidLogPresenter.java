/*
 * Loads a goods item's bid log through BidLogModel and hands each page to IBidLogView together
 * with the id_next cursor that was requested, so the view can tell which page arrived; an expired
 * token is passed on to the view.
 */
package com.pellera.auction.ui.product.presenter;

import com.pellera.auction.bean.BidLogBean;
import com.pellera.auction.ui.product.model.BidLogModel;
import com.pellera.auction.ui.product.view.IBidLogView;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;

public class BidLogPresenter {
    private BidLogModel mBidLogModel;
    private IBidLogView mIBidLogView;

    public BidLogPresenter(IBidLogView iBidLogView) {
        mIBidLogView = iBidLogView;
        mBidLogModel = new BidLogModel();
    }

    /**
     * id_next is final so the anonymous callback can capture it and echo it back beside the page.
     */
    public void requestBidLog(int goods_id, int id, final int id_next, int num) {
        mBidLogModel.requestBidLog(goods_id, id, id_next, num, new IRequestCallBack<BidLogBean>() {
            @Override
            public void onSuccess(BidLogBean bidLogBean) {
                mIBidLogView.onResult(bidLogBean, id_next);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onTokenExpire() {
                mIBidLogView.onTokenExpire();
            }
        });
    }
}
