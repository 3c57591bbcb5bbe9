/*
 * Loads the user's collection list from USER_COLLECTION_LIST into a HomeUnderSaleBean. Code 1
 * passes the bean to the caller, and any other code fails with the server message. A login_flag of
 * 0 then clears login state.
 */
package com.pellera.auction.ui.mine.model;

import com.pellera.auction.base.IRequestData;
import com.pellera.auction.net.Urls;
import com.pellera.auction.bean.HomeUnderSaleBean;
import com.pellera.auction.utils.ClearLoginStateUtils;
import com.pellera.auction.utils.GsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyCollectModel {
    /**
     * The same HomeUnderSaleBean type as the home listing is reused here, so callers read the
     * collection through that bean's fields.
     */
    public void collect(Map<String, String> params, final IRequestData<HomeUnderSaleBean> requestData) {
        OkGo.<String>post(Urls.USER_COLLECTION_LIST)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HomeUnderSaleBean homeSaleBean = GsonUtil.getInstanceByJson(s, HomeUnderSaleBean.class);
                        if (homeSaleBean != null) {
                            if (homeSaleBean.getCode() == 1) {
                                requestData.requestDataSuccess(homeSaleBean);
                            } else {
                                requestData.requestDataFail(homeSaleBean.getMessage());
                            }
                            if(homeSaleBean.getLogin_flag()==0)
                            {
                                ClearLoginStateUtils.clearLoginState();
                            }

                        }
                    }
                });
    }
}
