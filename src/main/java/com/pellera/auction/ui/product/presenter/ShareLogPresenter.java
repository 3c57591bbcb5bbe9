/*
 * Pages through a user's share log via ShareLogModel, keyed by token and uid, and passes each page
 * back to IShareLogView with the requested id_next; failures call the view's onError.
 */
package com.pellera.auction.ui.product.presenter;

import com.pellera.auction.bean.ShareLogBean;
import com.pellera.auction.ui.product.model.ShareLogModel;
import com.pellera.auction.ui.product.view.IShareLogView;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;

public class ShareLogPresenter {
    private ShareLogModel mShareLogModel;
    private IShareLogView mIShareLogView;

    public ShareLogPresenter(IShareLogView iShareLogView) {
        mIShareLogView = iShareLogView;
        mShareLogModel = new ShareLogModel();
    }

    /**
     * id_next is final so the callback can return it with the page and the view can match the
     * result to the cursor it asked for.
     */
    public void requestShareLog(String token, int uid, final int id_next, int num) {
        mShareLogModel.requestShareLog(token, uid, id_next, num, new IRequestCallBack<ShareLogBean>() {
            @Override
            public void onSuccess(ShareLogBean shareLogBean) {
                mIShareLogView.onShareLogResult(shareLogBean, id_next);
            }

            @Override
            public void onError() {
                mIShareLogView.onError();
            }

            @Override
            public void onTokenExpire() {

            }
        });
    }
}
