/*
 * Sends the category screen's two POST requests through OkGo and turns each JSON reply into a
 * callback on IRequestData. Both methods parse with GsonUtil, map code 1 to success and code 104
 * to token expiry plus failure, and report any other code as failure. A reply whose login_flag is
 * 0 also clears the stored login state. A reply that cannot be parsed only shows a toast, and a
 * transport error calls requestServerDataError.
 */
package com.pellera.auction.ui.category.model;

import com.pellera.auction.R;
import com.pellera.auction.net.Urls;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.bean.CategoryLeftBean;
import com.pellera.auction.bean.CategoryRightBean;
import com.pellera.auction.utils.ClearLoginStateUtils;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.TokenHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 分类Model
 */

public class CategoryModel {

    /**
     * Posts params to the class endpoint. If parsing returns null, a toast is shown and no
     * callback runs; a failed request calls requestServerDataError.
     */
    public void categoryLeftList(Map<String, String> params, final IRequestData<CategoryLeftBean> iRequestData) {
        OkGo.post(Urls.GOODSCLASS_INDEX)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CategoryLeftBean categoryLeftBean = GsonUtil.getInstanceByJson(s, CategoryLeftBean.class);
                        if (categoryLeftBean != null) {
                            // Code 1 alone means success; the parsed bean is handed over whole.
                            if (categoryLeftBean.getCode() == 1) {
                                iRequestData.requestDataSuccess(categoryLeftBean);
                            } else if (categoryLeftBean.getCode() == 104) {
                                TokenHelper.tokenEpire();
                                iRequestData.requestDataFail(categoryLeftBean.getMessage());
                            } else {
                                iRequestData.requestDataFail(categoryLeftBean.getMessage());
                            }
                            // Checked after the callback for every parsed reply, whatever its
                            // code, so a successful reply with login_flag 0 both delivers data and
                            // logs the user out.
                            if(categoryLeftBean.getLogin_flag()==0){
                                ClearLoginStateUtils.clearLoginState();
                            }
                        } else {
                            ToastUtil.shortShow(TenAuctionApp.getInstance().getResources().getString(R.string.service_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        iRequestData.requestServerDataError();
                    }
                });
    }

    /**
     * Same flow as categoryLeftList against the goods list endpoint, with a null parse result
     * giving only a toast and no callback.
     */
    public void categoryRightList(Map<String, String> params, final IRequestData<CategoryRightBean> iRequestData) {
        OkGo.post(Urls.GOODSCLASS_GOODS_LIST)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CategoryRightBean rightbean = GsonUtil.getInstanceByJson(s, CategoryRightBean.class);
                        if (rightbean != null) {
                            if (rightbean.getCode() == 1) {
                                iRequestData.requestDataSuccess(rightbean);
                            } else if (rightbean.getCode() == 104) {
                                TokenHelper.tokenEpire();
                                iRequestData.requestDataFail(rightbean.getMessage());
                            } else {
                                iRequestData.requestDataFail(rightbean.getMessage());
                            }
                            // As in the left list, login state is cleared after the callback
                            // whenever login_flag is 0.
                            if(rightbean.getLogin_flag()==0){
                                ClearLoginStateUtils.clearLoginState();
                            }
                        } else {
                            ToastUtil.shortShow(TenAuctionApp.getInstance().getResources().getString(R.string.service_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The superclass error handling runs first; the caller then always gets
                        // requestServerDataError, never requestDataFail.
                        iRequestData.requestServerDataError();
                    }
                });
    }
}
