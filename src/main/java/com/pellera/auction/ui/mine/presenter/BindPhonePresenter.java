/*
 * Drives the bind-phone screen. Each of the three request methods reads the saved login record
 * from preferences, builds a string parameter map from it and from values the view supplies, and
 * hands the map to BindPhoneModel with a callback. Success goes to a view method, and both failure
 * kinds go to a view error method, with server errors shown as the app's service_error string. If
 * no login record is stored, none of the three methods sends a request. detachView clears the
 * view, and every callback here checks for that before using it.
 */
package com.pellera.auction.ui.mine.presenter;

import android.content.Context;

import com.pellera.auction.R;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.BasePresenter;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.ui.mine.model.BindPhoneModel;
import com.pellera.auction.ui.mine.view.BindPhoneView;
import com.pellera.auction.utils.MD5Util;
import com.pellera.auction.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class BindPhonePresenter implements BasePresenter {


    /**
     * Set to null by detachView, so each callback below tests it before calling the view.
     */
    private BindPhoneView view;
    private BindPhoneModel model;

    public BindPhonePresenter(BindPhoneView view) {
        this.view = view;
        model = new BindPhoneModel();
    }

    //修改绑定的手机号
    public void modifyBindPhone(Context context) {
        // The login record is stored as an object under the "login" key; when it is absent the
        // whole method does nothing.
        LoginBean loginBean = (LoginBean)SPUtils.getInstance(context).getObjectPreferences("login");
        if(loginBean!=null) {
            LoginBean.DataBean loginBeanData = loginBean.getData();
            String token = loginBeanData.getToken();
            // The uid goes out as a decimal string, e.g. 1024 becomes "1024".
            int uid = loginBeanData.getUid();

            Map<String, String> params = new HashMap<>();
            params.put("token", token);//用户token
            params.put("uid", uid + "");//用户Id
            // This map holds only token, uid and the verification code; no phone number is sent by
            // this request.
            params.put("vcode", view.getVcode());//验证码

            model.modifyBindPhone(params, new IRequestData<CodeBean>() {
                @Override
                public void requestDataSuccess(CodeBean data) {
                    if (view != null) view.modifyPhoneSuccess(data);
                }

                @Override
                public void requestDataFail(String message) {
                    // Failures here are reported through getVCodeFail, the same view method used
                    // when fetching a code fails.
                    if (view != null) view.getVCodeFail(message);
                }

                @Override
                public void requestServerDataError() {
                    if (view != null) view.getVCodeFail(TenAuctionApp.getInstance().getString(R.string.service_error));
                }
            });
        }
    }


    //绑定手机号
    public void bindPhone(Context context) {
        LoginBean loginBean = (LoginBean)SPUtils.getInstance(context).getObjectPreferences("login");
        if(loginBean!=null) {
            LoginBean.DataBean loginBeanData = loginBean.getData();
            String token = loginBeanData.getToken();
            int uid = loginBeanData.getUid();

            Map<String, String> params = new HashMap<>();
            params.put("token", token);//用户token
            params.put("uid", uid + "");//用户Id
            params.put("mobile", view.getPhone());//手机号
            params.put("vcode", view.getVcode());//验证码
            // The password is put into the map exactly as the view returns it.
            params.put("pwd", view.getPwd());//设置密码

            model.bindPhone(params, new IRequestData<CodeBean>() {
                @Override
                public void requestDataSuccess(CodeBean data) {
                    if (view != null) view.bindPhoneSuccess(data);
                }

                @Override
                public void requestDataFail(String message) {
                    if (view != null) view.bindPhoneFail(message);
                }

                @Override
                public void requestServerDataError() {
                    // Server errors reuse bindPhoneFail with the service_error text, so the view
                    // handles both failure kinds the same way.
                    if (view != null) view.bindPhoneFail(TenAuctionApp.getInstance().getString(R.string.service_error));
                }
            });
        }
    }
    //获取注册验证码
    public void getRegistCode(String type) {
        // Uses the application instance as the Context, so this method needs no Context argument.
        LoginBean loginBean = (LoginBean)SPUtils.getInstance(TenAuctionApp.getInstance()).getObjectPreferences("login");
        if(loginBean!=null) {
            LoginBean.DataBean loginBeanData = loginBean.getData();
            String token = loginBeanData.getToken();


            Map<String, String> params = new HashMap<>();
            // ek is the current time in whole seconds, e.g. 1700000123456 ms gives 1700000123.
            long ek = System.currentTimeMillis() / 1000;
            // The phone number from the view is sent under the "email" key.
            params.put("email", view.getPhone());//手机号
            params.put("ek", ek + "");
            // ev is the MD5 of three fixed strings interleaved with the phone and ek, in that
            // order, so the signature changes whenever either value changes.
            params.put("ev", MD5Util.getMD5String("YOUR_SIGN_SALT_A" + view.getPhone() + "YOUR_SIGN_SALT_B" + ek + "YOUR_SIGN_SALT_C"));
            params.put("type", type);

            // A token is attached only for types "2" and "3"; other types go out without it,
            // though a stored login is still required for any request.
            if ("2".equals(type)) {
                params.put("token", token);//用户token
            } else if ("3".equals(type)) {
                params.put("token", token);//用户token
            }

            model.getCode(params, new IRequestData<CodeBean>() {
                @Override
                public void requestDataSuccess(CodeBean data) {
                    if (view != null) view.getVCodeSuccess(data);
                }

                @Override
                public void requestDataFail(String message) {
                    if (view != null) view.getVCodeFail(message);
                }

                @Override
                public void requestServerDataError() {
                    if (view != null) view.getVCodeFail(TenAuctionApp.getInstance().getString(R.string.service_error));
                }
            });
        }
    }




    @Override
    public void detachView() {
        view=null;
    }
}
