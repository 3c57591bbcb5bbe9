/*
 * Posts the given parameters to the activity endpoint and parses the JSON reply into an
 * ActionBean, reporting through the IRequestData callback. Code 1 is success, and any other code
 * fails with the server message; 104 expires the token first. A reply that cannot be parsed gives
 * requestServerDataError. Whatever the code, a login_flag of 0 clears the saved login state after
 * the callback has run.
 */
package com.pellera.auction.ui.home.model;

import com.pellera.auction.base.IRequestData;
import com.pellera.auction.net.Urls;
import com.pellera.auction.bean.ActionBean;
import com.pellera.auction.utils.ClearLoginStateUtils;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.TokenHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActionModel {
    /**
     * 捡漏活动
     */
    public void action(Map<String,String> params, final IRequestData<ActionBean> iRequestData){
        String url = Urls.ACTIVITY_INDEX;
        // Only onSuccess is overridden, so a failed request produces no call on iRequestData from
        // this method.
        OkGo.<String>post(url).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // If parsing yields null, requestServerDataError is called.
                ActionBean codeBean = GsonUtil.getInstanceByJson(s, ActionBean.class);
                if (codeBean != null) {
                    if (codeBean.getCode()==1) {
                        iRequestData.requestDataSuccess(codeBean);
                    } else if(codeBean.getCode()==104){
                        TokenHelper.tokenEpire();
                        iRequestData.requestDataFail(codeBean.getMessage());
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
