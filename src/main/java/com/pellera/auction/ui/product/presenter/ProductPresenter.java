/*
 * Connects the product screen to ProductModel: each public method starts one request and turns the
 * model's callback into a call on IProductView. Paged log requests take an id_next cursor and echo
 * it back with the result so the view can place the page, and the share log also carries a scroll
 * flag. Bidding uses IProductCallBack, which adds a separate path for a lack of bid coins, while
 * collection and the deal push use the plain IRequestCallBack. Expired tokens are forwarded to the
 * view by the data, rule, log and collection requests.
 */
package com.pellera.auction.ui.product.presenter;

import com.pellera.auction.bean.BidRuleBean;
import com.pellera.auction.bean.DealLogBean;
import com.pellera.auction.bean.DealOneBean;
import com.pellera.auction.bean.DynamicBean;
import com.pellera.auction.bean.FixedDataBean;
import com.pellera.auction.bean.ShareLogBean;
import com.pellera.auction.ui.product.model.ProductModel;
import com.pellera.auction.ui.product.view.IProductView;
import com.pellera.auction.ui.product.widget.listener.IProductCallBack;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;
import com.pellera.auction.utils.ToastUtil;

/**
 * Serves the product screen. Failures of the data, rule and log requests reach the view's
 * onServerError; rule and log requests also show a toast directly from here.
 */
public class ProductPresenter {
    private ProductModel mProductModel;
    private IProductView mIProductView;

    public ProductPresenter(IProductView iProductView) {
        mProductModel = new ProductModel();
        mIProductView = iProductView;
    }

    /**
     * Fixed and dynamic data take the same goods_id, id, token and uid; on failure the view gets
     * onServerError with a fixed message instead of the empty one the rule and log requests pass.
     */
    public void requestFixedData(int goods_id, int id, String token, int uid) {
        mProductModel.requestFixedData(goods_id, id, token, uid, new IRequestCallBack<FixedDataBean>() {
            @Override
            public void onSuccess(FixedDataBean fixedDataBean) {
                mIProductView.onFixDataResult(fixedDataBean);
            }

            @Override
            public void onError() {
                mIProductView.onServerError("服务器出错");
            }

            @Override
            public void onTokenExpire() {
                mIProductView.onTokenExpire();
            }
        });
    }

    public void requestDynamicData(int goods_id, int id, String token, int uid) {
        mProductModel.requestDynamicData(goods_id, id, token, uid, new IRequestCallBack<DynamicBean>() {
            @Override
            public void onSuccess(DynamicBean dynamicBean) {
                mIProductView.onDynamicResult(dynamicBean);
            }

            @Override
            public void onError() {
                mIProductView.onServerError("服务器出错");
            }

            @Override
            public void onTokenExpire() {
                mIProductView.onTokenExpire();
            }
        });
    }

    public void requestBidRule(String token, int uid, int goods_id, int id) {
        mProductModel.requestBidRule(token, uid, goods_id, id, new IRequestCallBack<BidRuleBean>() {
            @Override
            public void onSuccess(BidRuleBean bidRuleBean) {
                mIProductView.onBidRuleResult(bidRuleBean);
            }

            @Override
            public void onError() {
                ToastUtil.shortShow("网络君迷路了~");
                // The empty string tells the view of the failure without a second message, since
                // the toast above has already shown one.
                mIProductView.onServerError("");
            }

            @Override
            public void onTokenExpire() {
                mIProductView.onTokenExpire();
            }
        });
    }

    /**
     * isNeedScrollToBottom does not change the request; it is captured along with id_next and
     * returned through onShareLogResult, so the view decides whether to scroll once the page has
     * arrived.
     */
    public void requestShareLog(String token, int uid, int goods_id, int id, final int id_next, int num, final boolean isNeedScrollToBottom) {
        mProductModel.requestShareLog(token, uid, goods_id, id, id_next, num, new IRequestCallBack<ShareLogBean>() {
            @Override
            public void onSuccess(ShareLogBean shareLogBean) {
                mIProductView.onShareLogResult(shareLogBean, id_next, isNeedScrollToBottom);
            }

            @Override
            public void onError() {
                ToastUtil.shortShow("网络君迷路了~");
                mIProductView.onServerError("");
            }

            @Override
            public void onTokenExpire() {
                mIProductView.onTokenExpire();
            }
        });
    }

    /**
     * Same shape as the share log request minus the scroll flag: id_next goes to the model and is
     * also echoed back with the DealLogBean.
     */
    public void requestDealLog(String token, int uid, int goods_id, int id, final int id_next, int num) {
        mProductModel.requestDealLog(token, uid, goods_id, id, id_next, num, new IRequestCallBack<DealLogBean>() {
            @Override
            public void onSuccess(DealLogBean dealLogBean) {
                mIProductView.onDealLogResult(dealLogBean, id_next);
            }

            @Override
            public void onError() {
                ToastUtil.shortShow("网络君迷路了~");
                mIProductView.onServerError("");
            }

            @Override
            public void onTokenExpire() {
                mIProductView.onTokenExpire();
            }
        });
    }

    //收藏和取消收藏才的逻辑
    public void OperatorGoodsCollection(String token, int uid, int goods_id, int type) {
        // Uses the raw IRequestCallBack type, so onSuccess receives a plain Object that is
        // ignored; type is passed to the model unchanged and the view only learns that the
        // operation finished.
        mProductModel.OperatorGoodsCollection(token, uid, goods_id, type, new IRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                mIProductView.onOperatorCollectionResult();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onTokenExpire() {
                mIProductView.onTokenExpire();
            }
        });
    }

    //竞价逻辑
    public void goodsBidding(String token, int uid, int id, int goods_id, int time) {
        // The time argument goes straight to the model. Success and a shortage of bid coins each
        // map to their own view method, and any other failure reaches onServerError with an empty
        // message and no toast.
        mProductModel.goodsBidding(token, uid, id, goods_id, time, new IProductCallBack() {
            @Override
            public void onSuccess(Object o) {
                mIProductView.onGoodsBidingResult();
            }

            @Override
            public void onError() {
                mIProductView.onServerError("");
            }

            @Override
            public void onTokenExpire() {

            }

            @Override
            public void onBidCoinLack() {
                mIProductView.onBidCoinLack();
            }
        });
    }

    public void dealOnePush() {
        // Takes no ids or token; the DealOneBean the model delivers goes to onDealOnePushResult
        // unchanged.
        mProductModel.dealOnePush(new IRequestCallBack<DealOneBean>() {
            @Override
            public void onSuccess(DealOneBean dealOneBean) {
                mIProductView.onDealOnePushResult(dealOneBean);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onTokenExpire() {

            }
        });
    }
}
