/*
 * Holds two account calls from the "mine" screen: logout through the IRequestData callback, and
 * loading the user home page through IRequestCallBack. The two calls report outcomes in different
 * ways. loginout follows the shared pattern: code 1 succeeds, code 104 expires the token, and any
 * other code fails with the message. userHome instead calls separate listener methods for success,
 * token expiry and error.
 */
package com.pellera.auction.ui.mine.model;

import com.pellera.auction.base.IRequestData;
import com.pellera.auction.net.Urls;
import com.pellera.auction.bean.UserHomeBean;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;
import com.pellera.auction.utils.ClearLoginStateUtils;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.TokenHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MineMode {
    /**
     * Logs out, with the same code handling as the other models; login_flag 0 only clears login
     * state.
     */
    public void loginout(Map<String, String> params, final IRequestData<CodeBean> requestData) {
        // A logout whose reply has login_flag 0 clears local login state in addition to the
        // success or failure callback.
        OkGo.<String>post(Urls.USER_LOGOUT)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CodeBean code = GsonUtil.getInstanceByJson(s, CodeBean.class);
                        if(code!=null)
                        {
                            if(code.getCode() == 1)
                            {
                                requestData.requestDataSuccess(code);
                            }
                            else if(code.getCode() == 104)
                            {
                                TokenHelper.tokenEpire();
                                requestData.requestDataFail(code.getMessage());
                            }
                            else
                            {
                                requestData.requestDataFail(code.getMessage());
                            }
                            if(code.getLogin_flag()==0)
                            {
                                ClearLoginStateUtils.clearLoginState();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the user home data. On code 104 it only calls onTokenExpire on the listener and
     * never calls TokenHelper itself.
     */
    public void userHome(Map<String, String> params, final IRequestCallBack<UserHomeBean> requestData) {
        OkGo.<String>post(Urls.USER_HOME)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        UserHomeBean user = GsonUtil.getInstanceByJson(s, UserHomeBean.class);
                        if (user != null) {
                            // Code 1 hands over the whole bean; the later checks still run but
                            // cannot call onError for it.
                            if (user.getCode() == 1) {
                                requestData.onSuccess(user);
                            }
                            // This runs before the error callbacks, so for code 104 with
                            // login_flag 0 the login state is already cleared when onTokenExpire
                            // fires.
                            if (user.getLogin_flag() == 0) {
                                ClearLoginStateUtils.clearLoginState();
                            }
                            if(user.getCode() == 104){
                                requestData.onTokenExpire();
                            }else if (user.getCode() != 1) {
                                requestData.onError();
                            }

                        }
                    }
                });
    }
}
