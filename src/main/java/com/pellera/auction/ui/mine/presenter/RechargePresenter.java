/*
 * Handles two recharge requests with the caller's data. requestRechargeEnter loads the recharge
 * page data for a token and uid, and requestRechargeResult forwards a caller-built map and reports
 * the PayBean. Only the result request uses IRechargeCallBack, which adds an auth-validation
 * failure routed to onAuthValidfail.
 */
package com.pellera.auction.ui.mine.presenter;

import com.pellera.auction.bean.PayBean;
import com.pellera.auction.bean.ReChargeInBean;
import com.pellera.auction.ui.mine.model.ReChargeModel;
import com.pellera.auction.ui.mine.view.IRechargeView;
import com.pellera.auction.ui.product.widget.listener.IRechargeCallBack;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;

import java.util.Map;

public class RechargePresenter {

    private IRechargeView mIRechargeView;
    private ReChargeModel mReChargeModel;

    public RechargePresenter(IRechargeView iRechargeView) {
        mIRechargeView = iRechargeView;
        mReChargeModel=new ReChargeModel();
    }

    //充值结果
    public void requestRechargeResult(Map<String,String>params){
        // The map is passed on exactly as the caller built it; this presenter adds no login fields
        // to it.
        mReChargeModel.requestRechargeResult(params, new IRechargeCallBack<PayBean>() {
            @Override
            public void onSuccess(PayBean payBean) {
                mIRechargeView.onRechargeResult(payBean);
            }

            @Override
            public void onError() {
                mIRechargeView.onRechargeResultError();
            }

            @Override
            public void onTokenExpire() {

            }

            @Override
            public void onAuthValidfail() {
                // Only the result request can report this case; the enter request's callback has
                // no such method.
                mIRechargeView.onAuthValidfail();
            }
        });
    }

    //进入充值页面
    public void requestRechargeEnter(String token,int uid){
        mReChargeModel.requestRechargeEnter(token, uid, new IRequestCallBack<ReChargeInBean>() {
            @Override
            public void onSuccess(ReChargeInBean reChargeInBean) {
                // The page data is handed to the view as received.
                mIRechargeView.onRechargeEnter(reChargeInBean);
            }

            @Override
            public void onError() {
                mIRechargeView.onRechargeEnterError();
            }

            @Override
            public void onTokenExpire() {

            }
        });
    }

}
