/*
 * Posts the user's feedback form to USER_FEEDBACK and turns the CodeBean reply into one
 * IRequestData callback. Code 1 is success; any other code fails with the server message, and code
 * 104 runs TokenHelper.tokenEpire first. A login_flag of 0 then clears login state.
 */
package com.pellera.auction.ui.mine.model;

import com.pellera.auction.base.IRequestData;
import com.pellera.auction.net.Urls;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.utils.ClearLoginStateUtils;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.TokenHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description: 意见反馈
 */
public class FeedBackModel {

    public void feedBack(Map<String, String> params, final IRequestData<CodeBean> requestData) {
        OkGo.<String>post(Urls.USER_FEEDBACK)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // GsonUtil gives null when the body does not parse, which is why every
                        // branch below is guarded by the null check.
                        CodeBean codeBean = GsonUtil.getInstanceByJson(s, CodeBean.class);
                        if(codeBean!=null)
                        {
                            if(codeBean.getCode() == 1)
                            {
                                requestData.requestDataSuccess(codeBean);
                            }
                            else if(codeBean.getCode() == 104)
                            {
                                // Token expiry runs before the caller gets the failure message, in
                                // the same order as the other models.
                                TokenHelper.tokenEpire();
                                requestData.requestDataFail(codeBean.getMessage());
                            }
                            else
                            {
                                requestData.requestDataFail(codeBean.getMessage());
                            }
                            // Independent of the code check: login_flag 0 only clears login state.
                            if(codeBean.getLogin_flag()==0)
                            {
                                ClearLoginStateUtils.clearLoginState();
                            }
                        }
                    }
                });
    }
}
