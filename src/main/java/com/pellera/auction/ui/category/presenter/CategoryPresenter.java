/*
 * Builds request parameters for the category screen and passes model results to CategoryView. Each
 * request starts from the stored login's token and uid, and each callback checks the view first,
 * because detachView sets it to null and a reply can arrive after that. The right list also passes
 * class_id, id_next and page, and returns id_next to the view with the result.
 */
package com.pellera.auction.ui.category.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.pellera.auction.R;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.BasePresenter;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.bean.CategoryLeftBean;
import com.pellera.auction.bean.CategoryRightBean;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.ui.category.model.CategoryModel;
import com.pellera.auction.ui.category.view.CategoryView;
import com.pellera.auction.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类Presenter
 */

public class CategoryPresenter implements BasePresenter{

    /**
     * Set once in the constructor and nulled only by detachView; the request methods are meant to
     * be called while the view is attached.
     */
    private CategoryView view;
    private CategoryModel model;

    public CategoryPresenter(CategoryView view) {
        this.view = view;
        model = new CategoryModel();
    }

    public void categoryLeftList(Activity activity){
        Map<String, String> params = getLoginStringMap(activity);
        model.categoryLeftList(params,new IRequestData<CategoryLeftBean>() {

            @Override
            public void requestDataSuccess(CategoryLeftBean data) {
                // the view may have been detached before the response arrived
                if (view != null) {
                    view.getCategoryLeftSuccess(data);
                }
            }

            @Override
            public void requestDataFail(String message) {
                if (view != null) {
                    view.getCategoryLeftFail(message);
                }
            }

            // A failed request is shown as a server error.
            @Override
            public void requestServerDataError() {
                if (view != null) {
                    // A transport failure reaches the view through the same fail method as a
                    // server message, using the generic service error string.
                    view.getCategoryLeftFail(TenAuctionApp.getInstance().getString(R.string.service_error));
                }
            }
        });
    }

    @NonNull
    private Map<String, String> getLoginStringMap(Activity activity) {
        Map<String, String> params = new HashMap<>();
        String token = "";
        int uid = 0;
        LoginBean loginBean = (LoginBean) SPUtils.getInstance(activity).getObjectPreferences("login");
        if (loginBean != null) {
            LoginBean.DataBean data = loginBean.getData();
            // Expects a saved LoginBean to carry its data object; getData is not null-checked.
            token = data.getToken();
            uid = data.getUid();
        }
        params.put("token", token);
        params.put("uid", "" + uid);
        return params;
    }

    /**
     * Sends page as "num"; class_id and id_next are strings, e.g. 3 becomes "3".
     */
    public void categoryRightList(Activity activity,final int class_id,final int id_next, int page){

        Map<String, String> params = getLoginStringMap(activity);
        params.put("class_id",""+class_id);
        params.put("id_next",""+id_next);
        params.put("num",""+page);
        model.categoryRightList(params, new IRequestData<CategoryRightBean>() {
            @Override
            public void requestDataSuccess(CategoryRightBean data) {
                if (view != null) {
                    // id_next is kept from the call and returned with the data, so the view can
                    // tell which request this reply answers.
                    view.getCategoryRightSuccess(data,id_next);
                }
            }
            @Override
            public void requestDataFail(String message) {
                if (view != null) {
                    view.getCategoryRightFail(message);
                }
            }
            @Override
            public void requestServerDataError() {
                if (view != null) {
                    view.getCategoryRightFail(TenAuctionApp.getInstance().getString(R.string.service_error));
                }
            }
        });
    }

    @Override
    public void detachView() {
         // Later replies are dropped by the null checks, so the view is not called after it goes
         // away.
         view = null;
    }
}
