/*
 * Fetches a page of payment or asset records for the user. asset builds the request from the
 * stored login plus paging and type arguments, and the model's callback hands the PayAssetsBean or
 * the error text to the view. The view is checked for null, so results that arrive after
 * detachView are dropped.
 */
package com.pellera.auction.ui.mine.presenter;

import android.app.Activity;

import com.pellera.auction.base.BasePresenter;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.bean.PayAssetsBean;
import com.pellera.auction.ui.mine.model.PayAssetModel;
import com.pellera.auction.ui.mine.view.PayView;
import com.pellera.auction.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class PayAssetPresenter implements BasePresenter {
    private PayView view;
    private PayAssetModel model;

    public PayAssetPresenter(PayView view){
        this.view = view;
        model = new PayAssetModel();
    }

    public void asset(Activity activity, int id_next, int type, int page) {
        Map<String ,String > params = new HashMap<>();
        // These defaults are kept when no login is stored, so the request still goes out with an
        // empty token and uid "0".
        String token = "";
        int uid = 0;
        LoginBean loginBean = (LoginBean)SPUtils.getInstance(activity).getObjectPreferences("login");
        if(loginBean!=null) {
            LoginBean.DataBean data = loginBean.getData();
            token = data.getToken();
            uid = data.getUid();
        }
        params.put("token", token);//用户token
        params.put("uid",  uid+"");//用户uid
        params.put("id_next",  id_next+"");//下一页first_id
        // page is sent as "num", for example 20 becomes "20".
        params.put("num",  page+"");
        // type is passed through as a decimal string without checking its range here.
        params.put("type",  type+"");
        model.asset(params, new IRequestData<PayAssetsBean>() {
            @Override
            public void requestDataSuccess(PayAssetsBean data) {
                // The view may already be null after detachView, hence the check.
                if (view != null) view.payAssetSuccessful(data);

            }

            @Override
            public void requestDataFail(String message) {
                if (view != null) view.payAssetFail(message);
            }

            @Override
            public void requestServerDataError() {

            }
        });


    }

    @Override
    public void detachView() {
        view = null;
    }
}
