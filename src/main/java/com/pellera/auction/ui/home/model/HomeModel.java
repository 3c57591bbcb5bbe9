/*
 * Four home-screen requests (banner, sale or upcoming list, recommended goods and one recent deal)
 * each post with OkGo, parse the reply with GsonUtil and report through an IRequestData callback.
 * Code 1 is success, 104 expires the token and fails with the server message, and any other code
 * fails with that message. After the callback, login_flag 0 clears the login state. An unparseable
 * reply gives requestServerDataError. The methods share no state and can be called in any order.
 */
package com.pellera.auction.ui.home.model;

import com.pellera.auction.base.IRequestData;
import com.pellera.auction.net.Urls;
import com.pellera.auction.bean.HomeBannerBean;
import com.pellera.auction.bean.HomeDealOne;
import com.pellera.auction.bean.HomeFunActionBean;
import com.pellera.auction.bean.HomeUnderSaleBean;
import com.pellera.auction.utils.ClearLoginStateUtils;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.TokenHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HomeModel {

    /**
     * 轮播图
     */
    public void homeBanner(Map<String, String> params, final IRequestData<HomeBannerBean> listIRequestData) {
        // A null parse result is reported through requestServerDataError, here and below.
        String url = Urls.HOME_BANNER;
        // Only onSuccess is handled, so a network failure produces no callback from this request.
        OkGo.<String>post(url).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HomeBannerBean bannerBean = GsonUtil.getInstanceByJson(s, HomeBannerBean.class);
                if (bannerBean != null) {
                    if (bannerBean.getCode() == 1) {
                        listIRequestData.requestDataSuccess(bannerBean);
                    } else if(bannerBean.getCode() == 104){
                        TokenHelper.tokenEpire();
                        listIRequestData.requestDataFail(bannerBean.getMessage());
                    }else{
                        listIRequestData.requestDataFail(bannerBean.getMessage());
                    }
                    // Checked after the code branch, so a successful reply with login_flag 0 still
                    // clears the login state right after requestDataSuccess returns.
                    if (bannerBean.getLogin_flag() == 0) {
                        ClearLoginStateUtils.clearLoginState();
                    }
                } else {
                    listIRequestData.requestServerDataError();
                }
            }
        });
    }

    /**
     * 竞拍中 即将开始 调用
     */
    public void loadSaleing(Map<String, String> params, String url, final IRequestData<HomeUnderSaleBean> listIRequestData) {
        // The caller supplies the url, so one method serves more than one list endpoint. This is
        // the only request here that also reports transport failures, through onError.
        OkGo.<String>post(url).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                HomeUnderSaleBean homeSaleBean = GsonUtil.getInstanceByJson(s, HomeUnderSaleBean.class);
                if (null != homeSaleBean) {
                    if (homeSaleBean.getCode() == 1) {
                        listIRequestData.requestDataSuccess(homeSaleBean);
                    }else if(homeSaleBean.getCode() == 104) {
                        TokenHelper.tokenEpire();
                        listIRequestData.requestDataFail(homeSaleBean.getMessage());
                    }else {
                        listIRequestData.requestDataFail(homeSaleBean.getMessage());
                    }
                    if (homeSaleBean.getLogin_flag() == 0) {
                        ClearLoginStateUtils.clearLoginState();
                    }
                } else {
                    listIRequestData.requestServerDataError();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The superclass handler runs before the caller hears of the failure.
                super.onError(call, response, e);
                listIRequestData.requestServerDataError();
            }
        });
    }

    /**
     * 首页精品数据
     */
    public void functionList(final IRequestData<HomeFunActionBean> iRequestData) {
        // Sends no parameters and handles only onSuccess.
        OkGo.<String>post(Urls.BIDDING_RECOMMENT).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HomeFunActionBean funActionBean = GsonUtil.getInstanceByJson(s, HomeFunActionBean.class);
                if (null != funActionBean) {
                    if (funActionBean.getCode() == 1) {
                        iRequestData.requestDataSuccess(funActionBean);
                    } else if(funActionBean.getCode()==104){
                        // Here the failure is reported before tokenEpire runs, the reverse of the
                        // order in homeBanner and loadSaleing.
                        iRequestData.requestDataFail(funActionBean.getMessage());
                        TokenHelper.tokenEpire();
                    }else{
                        iRequestData.requestDataFail(funActionBean.getMessage());
                    }
                    if (funActionBean.getLogin_flag() == 0) {
                        ClearLoginStateUtils.clearLoginState();
                    }
                } else {
                    iRequestData.requestServerDataError();
                }
            }
        });
    }

    /**
     * 成交一单
     */
    public void dealOne(final IRequestData<HomeDealOne> iRequestData) {
        // Same shape as functionList: no parameters, only onSuccess handled, and on 104 the
        // failure callback comes before tokenEpire.
        OkGo.<String>post(Urls.BIDDING_DEAL_ONE).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HomeDealOne codeBean = GsonUtil.getInstanceByJson(s, HomeDealOne.class);
                if (codeBean != null) {
                    if (codeBean.getCode()==1) {
                        iRequestData.requestDataSuccess(codeBean);
                    } else if(codeBean.getCode()==104){
                        iRequestData.requestDataFail(codeBean.getMessage());
                        TokenHelper.tokenEpire();
                    }else{
                        iRequestData.requestDataFail(codeBean.getMessage());
                    }
                    if (codeBean.getLogin_flag() == 0) {
                        ClearLoginStateUtils.clearLoginState();
                    }
                } else {
                    iRequestData.requestServerDataError();
                }
            }
        });
    }
}
