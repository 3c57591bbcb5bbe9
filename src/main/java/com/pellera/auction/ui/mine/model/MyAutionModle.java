/*
 * Handles two order-related POSTs. myAution loads the user's bid log from USER_BID_LOGS as a
 * MyAutionBean, and orderSign posts to ORDER_SIGN and reads a CodeBean. Both map code 1 to success
 * and code 104 to TokenHelper.tokenEpire plus failure, and any other code fails with the server
 * message. A login_flag of 0 also clears login state after the callback. For a request error, both
 * forward the exception message through requestDataFail instead of a separate server-error
 * callback.
 */
package com.pellera.auction.ui.mine.model;

import com.pellera.auction.base.IRequestData;
import com.pellera.auction.net.Urls;
import com.pellera.auction.bean.MyAutionBean;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.utils.ClearLoginStateUtils;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.TokenHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyAutionModle {
    /**
     * Loads the user's bid log. Here login_flag 0 only clears state and adds no second callback,
     * transport errors are forwarded through onError, and a body that does not parse ends in
     * requestServerDataError.
     */
    public void myAution(Map<String, String> params, final IRequestData<MyAutionBean> requestData) {
        // The paging or filter keys in params are passed through unchanged; this method does not
        // check them.
        OkGo.<String>post(Urls.USER_BID_LOGS)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The whole reply, list included, is parsed into one MyAutionBean; a null
                        // result is the only parse-failure signal GsonUtil gives.
                        MyAutionBean autionBean = GsonUtil.getInstanceByJson(s, MyAutionBean.class);
                        if(autionBean!=null)
                        {
                            if(autionBean.getCode() == 1)
                            {
                                requestData.requestDataSuccess(autionBean);
                            } else if(autionBean.getCode() == 104)
                            {
                                TokenHelper.tokenEpire();
                                requestData.requestDataFail(autionBean.getMessage());
                            }else
                            {
                                requestData.requestDataFail(autionBean.getMessage());
                            }
                            if(autionBean.getLogin_flag()==0)
                            {
                                ClearLoginStateUtils.clearLoginState();
                            }

                        }else {
                            requestData.requestServerDataError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The caller receives the exception's message text, which
                        // Throwable.getMessage may leave null.
                        requestData.requestDataFail(e.getMessage());
                    }
                });
    }

    /**
     * Signs an order. It takes a raw IRequestData, so the CodeBean passed on success reaches the
     * caller unchecked.
     */
    public  void orderSign(Map<String, String> params, final IRequestData requestData) {
        OkGo.<String>post(Urls.ORDER_SIGN)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply is read only for code, message and login_flag; no order data
                        // is extracted.
                        CodeBean codeBean = GsonUtil.getInstanceByJson(s, CodeBean.class);
                        if(codeBean!=null)
                        {
                            if(codeBean.getCode() == 1)
                            {
                                requestData.requestDataSuccess(codeBean);
                            } else if(codeBean.getCode() == 104)
                            {
                                // As in myAution, the token is expired before the caller is told
                                // of the failure.
                                TokenHelper.tokenEpire();
                                requestData.requestDataFail(codeBean.getMessage());
                            }else
                            {
                                requestData.requestDataFail(codeBean.getMessage());
                            }
                            if(codeBean.getLogin_flag()==0)
                            {
                                ClearLoginStateUtils.clearLoginState();
                            }

                        }else {
                            // response could not be parsed
                            requestData.requestDataFail("");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Request errors share the failure callback with server-side rejections,
                        // so the caller sees both through requestDataFail.
                        requestData.requestDataFail(e.getMessage());
                    }
                });
    }
}
