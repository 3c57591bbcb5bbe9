/*
 * Connects LastestDealModel to an ILastDealView by forwarding each request's arguments to the
 * model. It then maps the model's three callback outcomes one-to-one onto the view's methods.
 */
package com.pellera.auction.ui.lastestdeal.presenter;

import com.pellera.auction.bean.DealLogBean;
import com.pellera.auction.ui.lastestdeal.model.LastestDealModel;
import com.pellera.auction.ui.lastestdeal.view.ILastDealView;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;

public class LastestDealPresenter {

    private LastestDealModel mLastestDealModel;
    private ILastDealView mILastDealView;

    public LastestDealPresenter(ILastDealView ILastDealView) {
        this.mILastDealView = ILastDealView;
        mLastestDealModel = new LastestDealModel();
    }

    /**
     * id_next is captured so that the view gets the cursor this page was requested with, passed
     * alongside the result.
     */
    public void requestDealLog(String token, int uid, final int goods_id, final int id_next, int nume) {
        mLastestDealModel.requestDealLog(token, uid, goods_id, id_next, nume, new IRequestCallBack<DealLogBean>() {
            @Override
            public void onSuccess(DealLogBean dealLogBean) {
                mILastDealView.onLastestDealResult(dealLogBean, id_next);
            }

            @Override
            public void onError() {
                mILastDealView.onError();

            }

            @Override
            public void onTokenExpire() {
                mILastDealView.onTokenExpire();
            }
        });
    }
}
