/*
 * Loads the home screen's banner, auction list tabs, function entries and a deal record, each
 * through one HomeModel call whose callback forwards to HomeView. Banner and list requests carry
 * the stored login as token and uid. The list request also sends a paging cursor and a
 * tab-specific type and URL. Every callback checks view for null, because detachView clears it and
 * a reply can arrive after the screen is gone.
 */
package com.pellera.auction.ui.home.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.pellera.auction.base.BasePresenter;
import com.pellera.auction.base.Constants;
import com.pellera.auction.net.Urls;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.bean.HomeBannerBean;
import com.pellera.auction.bean.HomeDealOne;
import com.pellera.auction.bean.HomeFunActionBean;
import com.pellera.auction.bean.HomeUnderSaleBean;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.ui.home.model.HomeModel;
import com.pellera.auction.ui.home.view.HomeView;
import com.pellera.auction.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter implements BasePresenter {

    private HomeModel model;
    private HomeView view;

    public HomePresenter(HomeView view) {
        this.view = view;
        model = new HomeModel();
    }

    /**
     * 获取首页banner
     */
    public void getBanner(Activity context) {
        // The banner and index requests report server errors through view.serverError().
        Map<String, String> params = getLoginStringMap(context);
        model.homeBanner(params, new IRequestData<HomeBannerBean>() {
            @Override
            public void requestDataSuccess(HomeBannerBean data) {
                if (view != null)
                    view.homeBannerSuccess(data);
            }

            @Override
            public void requestDataFail(String message) {
                if (view != null)
                    view.homeBannerFail(message);
            }

            @Override
            public void requestServerDataError() {
                if (view != null)
                    view.serverError();
            }
        });
    }

    /**
     * Builds the token and uid pair from the login stored under "login"; with none stored, token
     * stays empty and uid is 0. Only getBanner uses it; loadIndexData builds the same pair inline
     * before adding its paging keys.
     */
    @NonNull
    private Map<String, String> getLoginStringMap(Activity context) {
        Map<String, String> params = new HashMap<>();
        String token = "";
        int uid = 0;
        LoginBean loginBean = (LoginBean) SPUtils.getInstance(context).getObjectPreferences("login");
        if (loginBean != null) {
            LoginBean.DataBean dataBean = loginBean.getData();
            token = dataBean.getToken();
            uid = dataBean.getUid();
        }
        params.put("token", token);
        params.put("uid", "" + uid);
        return params;
    }

    /**
     * 加载竞拍的首页数据
     */
    public void loadIndexData(Activity context, int id_next, int from,int page) {
        Map<String, String> params = new HashMap<>();
        int uid = 0;
        String token = "";
        String url = "";
        LoginBean loginBean = (LoginBean) SPUtils.getInstance(context).getObjectPreferences("login");
        if (loginBean != null) {
            LoginBean.DataBean dataBean = loginBean.getData();
            token = dataBean.getToken();
            uid = dataBean.getUid();
        }
        params.put("token", token);
        params.put("uid", "" + uid);
        // id_next is the paging cursor, and page is sent as num.
        params.put("id_next", "" + id_next);
        params.put("num",""+page);
        // The tab picks the endpoint and type. HOME_ONE sends type 1 and HOME_THREE sends type 0,
        // both to BIDDING_INDEX. HOME_TWO uses USER_BID_NOW with no type. Any other from value
        // leaves url at its initial value and adds no type.
        switch (from) {
            case Constants.HOME_ONE: //竞拍推荐
                params.put("type", "1");
                url = Urls.BIDDING_INDEX;
                break;
            case Constants.HOME_TWO: //进行中
                url = Urls.USER_BID_NOW;
                break;
            case Constants.HOME_THREE: //即将上架
                params.put("type", "0");
                url = Urls.BIDDING_INDEX;
                break;
        }

        model.loadSaleing(params, url, new IRequestData<HomeUnderSaleBean>() {
            @Override
            public void requestDataSuccess(HomeUnderSaleBean saleBean) {
                if (view != null)
                    view.loadIndexDataSuccess(saleBean);
            }

            @Override
            public void requestDataFail(String message) {
                // List failures are reported through homeBannerFail, the same callback that banner
                // failures use.
                if (view != null)
                    view.homeBannerFail(message);
            }

            @Override
            public void requestServerDataError() {
                if (view != null)
                    view.serverError();
            }
        });
    }

    /**
     * 功能入口
     */
    public void functionList() {
        model.functionList(new IRequestData<HomeFunActionBean>() {
            @Override
            public void requestDataSuccess(HomeFunActionBean data) {
                if (view != null)
                    view.homeActionSuccess(data);
            }

            @Override
            public void requestDataFail(String message) {
                if (view != null)
                    view.homeActionFail(message);
            }

            // A server error here is dropped: the view gets no callback, unlike the banner and
            // list requests.
            @Override
            public void requestServerDataError() {
            }
        });
    }

    /**
     * 成交
     */

    public void dealOne() {
        // Takes no parameters, so no login data is sent with this request.
        model.dealOne(new IRequestData<HomeDealOne>() {
            @Override
            public void requestDataSuccess(HomeDealOne data) {
                if (view != null)
                    view.homeDealOneSuccess(data);
            }

            @Override
            public void requestDataFail(String message) {
                if (view != null)
                    view.homeDealOneFail(message);
            }

            // As in functionList, a server error produces no view callback.
            @Override
            public void requestServerDataError() {
            }
        });
    }


    @Override
    public void detachView() {
        // Drops the reference to the screen; replies still in flight then reach no view.
        view = null;
    }
}
