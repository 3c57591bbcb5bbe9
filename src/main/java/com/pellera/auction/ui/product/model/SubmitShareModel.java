/*
 * Handles the two server steps of publishing a 晒单. The upload signature is fetched through
 * PersonDataModel, then the finished share form is posted. The submit reply is parsed as a
 * CodeBean, and on code 1 only its message text reaches the caller. Code 104 reports an expired
 * token, and other codes or failures report an error. A login_flag of 0 then clears the login
 * state.
 */
package com.pellera.auction.ui.product.model;

import com.pellera.auction.bean.PictureSignBean;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.net.Urls;
import com.pellera.auction.ui.mine.model.PersonDataModel;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;
import com.pellera.auction.utils.ClearLoginStateUtils;
import com.pellera.auction.utils.GsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Submitting a 晒单: the COS upload signature for each photo, then the share itself.
 */
public class SubmitShareModel {

    //获取腾讯云签名: the same call as for the avatar
    public void requestSign(String token, int uid, final IRequestCallBack<PictureSignBean> callBack) {
        // A new PersonDataModel is made for each call, and the callback is handed straight to it,
        // so that class's routing decides what the caller sees.
        new PersonDataModel().requestSign(token, uid, callBack);
    }

    //提交晒单
    public void submitShareLog(Map<String, String> params, final IRequestCallBack<String> callBack) {
        OkGo.<String>post(Urls.SUBMIT_SHARE_LOG)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CodeBean codeBean = GsonUtil.getInstanceByJson(s, CodeBean.class);
                        if (codeBean == null) {
                            callBack.onError();
                            return;
                        }
                        if (codeBean.getCode() == 1) {
                            // The caller receives getMessage() instead of the bean, so every other
                            // field of the reply is dropped.
                            callBack.onSuccess(codeBean.getMessage());
                        } else if (codeBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else {
                            callBack.onError();
                        }
                        if (codeBean.getLogin_flag() == 0) {
                            ClearLoginStateUtils.clearLoginState();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        callBack.onError();
                    }
                });
    }
}
