/*
 * Fetches a page of the user's collected items. collect builds the request from the stored login
 * and the paging arguments, and the model's callback passes the HomeUnderSaleBean or the error
 * text to the view.
 */
package com.pellera.auction.ui.mine.presenter;

import android.app.Activity;

import com.pellera.auction.base.BasePresenter;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.bean.HomeUnderSaleBean;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.ui.mine.model.MyCollectModel;
import com.pellera.auction.ui.mine.view.MyCollectView;
import com.pellera.auction.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class MyCollectPresenter implements BasePresenter {
    private MyCollectView view;
    private MyCollectModel model;

    public MyCollectPresenter(MyCollectView view){
        this.view = view;
        model = new MyCollectModel();
    }

    public void collect(Activity activity, int id_next, int page) {
        Map<String ,String > params = new HashMap<>();
        // These defaults are kept when no login is stored, so the request is still sent, with an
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
        // id_next is passed through unchanged as a decimal string.
        params.put("id_next",  id_next+"");//下一页first_id
        // The page argument goes out under "num", the key that MyAutionPresenter fills from its
        // page size.
        params.put("num",  page+"");
        model.collect(params, new IRequestData<HomeUnderSaleBean>() {
            @Override
            public void requestDataSuccess(HomeUnderSaleBean data) {
                view.collectSuccess(data);

            }

            @Override
            public void requestDataFail(String message) {
                view.collectFail(message);
            }

            @Override
            public void requestServerDataError() {

            }
        });


    }

    @Override
    public void detachView() {
        view=null;
    }
}
