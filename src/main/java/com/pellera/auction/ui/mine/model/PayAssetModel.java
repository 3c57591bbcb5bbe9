/*
 * Loads the user's asset and payment log from USER_PROPERTY_LOGS as a PayAssetsBean. Code 1 passes
 * the bean to the caller, code 104 fails and expires the token, and any other code fails with the
 * server message. A login_flag of 0 then clears login state.
 */
package com.pellera.auction.ui.mine.model;

import com.pellera.auction.base.IRequestData;
import com.pellera.auction.net.Urls;
import com.pellera.auction.bean.PayAssetsBean;
import com.pellera.auction.utils.ClearLoginStateUtils;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.TokenHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PayAssetModel {
    /**
     * Takes caller-built params, for example paging keys, and sends them as form fields unchanged.
     */
    public  void asset(Map<String, String> params, final IRequestData<PayAssetsBean> requestData) {
        OkGo.<String>post(Urls.USER_PROPERTY_LOGS)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PayAssetsBean codeBean = GsonUtil.getInstanceByJson(s, PayAssetsBean.class);
                        if(codeBean!=null)
                        {
                            if(codeBean.getCode() == 1)
                            {
                                requestData.requestDataSuccess(codeBean);
                            } else if(codeBean.getCode() == 104)
                            {
                                // Here the caller is told of the failure before
                                // TokenHelper.tokenEpire runs, the reverse of the order the other
                                // models use for code 104.
                                requestData.requestDataFail(codeBean.getMessage());
                                TokenHelper.tokenEpire();
                            }else
                            {
                                requestData.requestDataFail(codeBean.getMessage());
                            }
                            if(codeBean.getLogin_flag()==0)
                            {
                                ClearLoginStateUtils.clearLoginState();
                            }

                        }
                    }
                });
    }
}
